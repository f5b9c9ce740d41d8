/*
 * A yes/no dialog whose two buttons both go to onViewClicked, through click handlers attached when
 * ButterKnife.bind runs in onCreate. Each button tells the optional OnClickOptionListener which
 * choice was made and then closes the dialog.
 */
package com.telrilix.mcpecentermods.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrilix.mcpecentermods.R;

public class DialogRewared extends Dialog {

    @BindView(R.id.relativeYes)
    RelativeLayout relativeYes;
    @BindView(R.id.relativeNo)
    RelativeLayout relativeNo;

    /**
     * Optional; when it is null, the buttons still dismiss the dialog.
     */
    OnClickOptionListener onClickOptionListener;

    public void setOnClickOptionListener(OnClickOptionListener onClickOptionListener) {
        this.onClickOptionListener = onClickOptionListener;
    }

    public interface OnClickOptionListener{
        void clickNo();
        void clickYes();
    }

    public DialogRewared(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rewred);
        ButterKnife.bind(this);
    }

    /**
     * The listener runs before dismiss, so it runs while the dialog is still showing.
     */
    @OnClick({R.id.relativeYes, R.id.relativeNo})
    public void onViewClicked(View view) {
        // Only the two bound ids are handled; any other id falls through without action.
        switch (view.getId()) {
            case R.id.relativeYes:
                if (onClickOptionListener != null){
                    onClickOptionListener.clickYes();
                }
                dismiss();
                break;
            case R.id.relativeNo:
                if (onClickOptionListener != null){
                    onClickOptionListener.clickNo();
                }
                dismiss();
                break;
        }
    }

}
