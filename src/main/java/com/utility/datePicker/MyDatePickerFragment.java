package com.utility.datePicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import java.util.Calendar;

/**
 * Dialog Date picker fragment
 */
public class MyDatePickerFragment extends DialogFragment {

    /**
     * Held only by this instance. Set it before the dialog is created, or picked dates go nowhere.
     */
    DatePickerDialog.OnDateSetListener ondateSet;

    /**
     * Allow to set datePickerListener
     *
     * @param ondateSet  the datePickerListener
     */
    public void setOndateSet(DatePickerDialog.OnDateSetListener ondateSet) {
        this.ondateSet = ondateSet;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar months are 0-based, as DatePickerDialog expects, so no adjustment is needed.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(getActivity(), ondateSet, year, month, day);
    }

}
