package com.zentalin.android.directbank;

import android.content.DialogInterface;

class Fragment_changephone_right$14 implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface aDialog, int aPosition)
    {
    }
}
