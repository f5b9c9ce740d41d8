/*
 * Builds a fresh Dialog with a vertical layout of title, rating bar and submit button on every
 * showDialog call, so repeated calls make separate dialogs. The listener field is read only when a
 * callback fires, so it may be set before or after showDialog, and a null listener just leaves the
 * dialog silent. Submitting reports the rating first and then dismisses, which in turn reports
 * onDismiss.
 */
package com.syvemex.android.ratedialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * A small rate-this-app dialog built in code: a title, five whole stars and a submit button.
 * Submitting reports the rating and dismisses; every dismissal, by submit or cancel, reports
 * onDismiss.
 */
public class RatingDialog {

    public interface RatingDialogInterFace {
        void onRatingChanged(float rating);

        void onSubmit(float rating);

        void onDismiss();
    }

    private Context context;
    private RatingDialogInterFace listener;

    public RatingDialog(Context context) {
        this.context = context;
    }

    public void setRatingDialogListener(RatingDialogInterFace listener) {
        this.listener = listener;
    }

    public void showDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 16dp converted to pixels; at a density of 2.0 that is 32 pixels on every side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setText("Rate this app");
        title.setTextSize(18);
        root.addView(title);

        // numStars is only honoured with a wrap_content width.
        final RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        // A step of 1 snaps the rating to whole stars, so the values reported range over 0 to 5 in
        // steps of one.
        ratingBar.setStepSize(1);
        // fromUser is not checked, so a rating set from code is reported just like a touch.
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            if (listener != null) listener.onRatingChanged(rating);
        });
        root.addView(ratingBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button submit = new Button(context);
        submit.setText("Submit");
        submit.setOnClickListener(v -> {
            // onSubmit runs before dismiss, so a listener always sees onSubmit and then onDismiss.
            if (listener != null) listener.onSubmit(ratingBar.getRating());
            dialog.dismiss();
        });
        root.addView(submit);

        // This fires on any dismissal, including back and a touch outside, not only after submit.
        dialog.setOnDismissListener(d -> {
            if (listener != null) listener.onDismiss();
        });
        dialog.setContentView(root);
        dialog.show();
    }
}
