/*
 * Builds an untitled dialog with a transparent, non-dimming background that holds a spinning
 * progress wheel over the given activity, and shows it when run() is invoked. The constructor does
 * all the setup and keeps the dialog and wheel in fields. run() shows the dialog and starts the
 * wheel, and ClosePD() dismisses it. Exceptions in these steps go to Debug.PrintException rather
 * than to the caller, so a failed constructor can leave the fields null.
 */
package com.android.progressview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.Utils.Debug;

import zenvenex.phonnumbertracker.R;

@SuppressLint("InflateParams")
public class MaterialProgressDialog extends Thread{
    private String TAG = "MaterialProgressDialog";
    private Activity act;
    private View view;
    private Dialog pd;
    private ProgressWheel wheel;

    public MaterialProgressDialog(Activity activity){
        try {
            this.act = activity;
            this.pd = new Dialog(act);
            pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pd.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // The back key may cancel the dialog, but taps outside it do not.
            pd.setCancelable(true);
            pd.setCanceledOnTouchOutside(false);

            view = act.getLayoutInflater().inflate(R.layout.md_progress, null);
            pd.setContentView(view);

            wheel = view.findViewById(R.id.progress_wheel);
            wheel.setSpinSpeed(.333f);
            wheel.setProgress(.5f);
            wheel.setBarColor(act.getResources().getColor(R.color.colorAccent));
        }catch (Exception e){
            Debug.PrintException(e);
        }
    }

    public void setLoaderColor(int barColor){
        wheel.setBarColor(barColor);
    }

    @Override
    public void run() {
        super.run();
        try {
            if (pd != null) {
                pd.show();
                wheel.spin();
            }
        }catch (Exception e){
            Debug.PrintException(e);
        }
    }

    public void ClosePD(){
        try {
            // The isShowing check means dismiss is only reached for a dialog that is on screen, so
            // repeated calls or calls before run() do nothing.
            if (pd!=null && pd.isShowing())
                pd.dismiss();
        }catch (Exception e){
            Debug.PrintException(e);
        }
    }
}
