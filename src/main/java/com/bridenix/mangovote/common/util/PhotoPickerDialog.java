/*
 * Shows the supplied dialog as soon as it is constructed and wires its picture, camera and quit
 * buttons to this object. Each of the three buttons only dismisses the dialog.
 */
package com.bridenix.mangovote.common.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.bridenix.mangovote.R;

public class PhotoPickerDialog implements View.OnClickListener {
    private Dialog dialog;
    private Context context;

    public PhotoPickerDialog(Dialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
        // The dialog is shown before findViews looks up its buttons.
        dialog.show();
        findViews();
    }

    private void findViews() {
        Button picture = (Button) dialog.findViewById(R.id.btn_picture);
        Button camera = (Button) dialog.findViewById(R.id.btn_camera);

        Button quit = (Button) dialog.findViewById(R.id.quit);

        camera.setOnClickListener(this);
        picture.setOnClickListener(this);
        quit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All three branches do the same thing: close the dialog without acting on the choice.
        switch (v.getId()) {
            case R.id.btn_camera:
                dialog.dismiss();
                break;
            case R.id.btn_picture:
                dialog.dismiss();
                break;
            case R.id.quit:
                dialog.dismiss();
                break;
        }
    }
}
