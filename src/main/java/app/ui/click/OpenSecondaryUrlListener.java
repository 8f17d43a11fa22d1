/*
 * On click, it passes Launcher.instance.secretKeyB through n_2.c, parses the result as a URI and
 * starts an ACTION_VIEW intent for it from the stored context. Any exception, including a missing
 * handler activity, is printed and ignored.
 */
package app.ui.click;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.activity.n_2;

import com.lw.trendylauncher4.Launcher;

public final class OpenSecondaryUrlListener implements View.OnClickListener {
    public final Context context;

    public OpenSecondaryUrlListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        try {
            Uri parse = Uri.parse(n_2.c(Launcher.instance.secretKeyB));
            context.startActivity(new Intent("android.intent.action.VIEW", parse));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
