/*
 * A dialog click listener that does nothing with the dialog or the clicked position.
 */
package com.zentalin.android.directbank;

import android.content.DialogInterface;

class ChangePhoneRightNoOpDialogListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface aDialog, int aPosition)
    {
    }
}
