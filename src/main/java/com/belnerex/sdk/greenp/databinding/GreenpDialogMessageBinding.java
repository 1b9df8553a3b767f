/*
 * Holds typed references to the views of the greenp_dialog_message layout. inflate creates the
 * layout, adds it to parent only when asked, and hands it to bind. bind looks up each child by its
 * id and wraps the children, with the root, in a new binding. Callers then fill the texts and wire
 * the buttons through the public fields.
 */
package com.belnerex.sdk.greenp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.belnerex.sdk.greenp.R;
import com.belnerex.sdk.greenp.v3.ui.view.GreenpTextView;

/**
 * The message dialog: title, text, optional ad image, two buttons.
 */
public final class GreenpDialogMessageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final GreenpTextView greenpDialogTypeText;
    @NonNull
    public final GreenpTextView greenpDialogMessageText;
    @NonNull
    public final RelativeLayout greenpUserImage;
    @NonNull
    public final GreenpTextView greenpDialogNormalButton;
    @NonNull
    public final View greenpDialogCenterLine;
    @NonNull
    public final GreenpTextView greenpDialogCancelButton;

    public GreenpDialogMessageBinding(@NonNull LinearLayout root, @NonNull GreenpTextView greenpDialogTypeText, @NonNull GreenpTextView greenpDialogMessageText, @NonNull RelativeLayout greenpUserImage, @NonNull GreenpTextView greenpDialogNormalButton, @NonNull View greenpDialogCenterLine, @NonNull GreenpTextView greenpDialogCancelButton) {
        this.root = root;
        this.greenpDialogTypeText = greenpDialogTypeText;
        this.greenpDialogMessageText = greenpDialogMessageText;
        this.greenpUserImage = greenpUserImage;
        this.greenpDialogNormalButton = greenpDialogNormalButton;
        this.greenpDialogCenterLine = greenpDialogCenterLine;
        this.greenpDialogCancelButton = greenpDialogCancelButton;
    }

    /**
     * The ViewBinding root, which is the same view that was passed to bind.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static GreenpDialogMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false, so layout params come from parent while attaching
        // follows the flag below. When the flag is true, parent must not be null.
        View view = inflater.inflate(R.layout.greenp_dialog_message, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static GreenpDialogMessageBinding bind(@NonNull View view) {
        GreenpTextView greenpDialogTypeText = view.findViewById(R.id.greenp_dialog_type_text);
        GreenpTextView greenpDialogMessageText = view.findViewById(R.id.greenp_dialog_message_text);
        RelativeLayout greenpUserImage = view.findViewById(R.id.greenp_user_image);
        GreenpTextView greenpDialogNormalButton = view.findViewById(R.id.greenp_dialog_normal_button);
        View greenpDialogCenterLine = view.findViewById(R.id.greenp_dialog_center_line);
        GreenpTextView greenpDialogCancelButton = view.findViewById(R.id.greenp_dialog_cancel_button);
        // The view passed in is taken as the layout's root and cast to LinearLayout, so bind needs
        // that root, not one of its children.
        return new GreenpDialogMessageBinding((LinearLayout) view, greenpDialogTypeText, greenpDialogMessageText, greenpUserImage, greenpDialogNormalButton, greenpDialogCenterLine, greenpDialogCancelButton);
    }
}
