/*
 * Drives the booking and sign-up screens through every validation message in order and checks what
 * they send. Each test opens one form, reads its view into the shared `form` field, then uses
 * `expect` to fill one field with bad input, submit, and read that field's error. It then puts in
 * a valid value and moves to the next field. Date, time and place choices are checked through
 * toasts and the pickers. The final submit is checked against the requests recorded by `api`.
 */
package com.pelrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class FormsTest extends AppHost {

    /**
     * Root view of the form under test; every helper below looks views up in it, so each test must
     * set it before using them.
     */
    private View form;

    private EditText field(int id) {
        return form.findViewById(id);
    }

    private void submit() {
        // The booking form has `bookingbtn` and the sign-up form does not, so one helper serves
        // both screens by falling back to `signupbtn`.
        click(form.findViewById(form.findViewById(R.id.bookingbtn) != null ? R.id.bookingbtn : R.id.signupbtn));
    }

    /** Types the text, submits, and checks the message the form then gives on that field. */
    private void expect(int id, String typed, String error) {
        field(id).setText(typed);
        submit();
        // The typed text is the assertion message. `String.valueOf` turns a missing error into
        // "null", so a field that passes validation fails the check instead of throwing.
        assertEquals(typed, error, String.valueOf(field(id).getError()));
    }

    private void submitExpectingToast(String toast) {
        submit();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the field's date dialog, sets the date and confirms it with the positive button. It
     * returns the dialog so callers can inspect its limits.
     */
    private DatePickerDialog pickDate(int id, int year, int month, int day) {
        click(field(id));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        return picker;
    }

    @Test
    public void bookingChecksEachFieldInOrderPicksAndSends() {
        startApp();
        more("Bookings");
        form = content().getView();
        // Each `expect` below only passes if every earlier field is already valid, so the order of
        // the steps mirrors the order in which the form validates.
        String empty = "FIELD CAN NOT BE EMPTY";
        expect(R.id.bookingname, "", empty);
        expect(R.id.bookingname, "Ann3", "Must Contain Alphabets only");
        field(R.id.bookingname).setText("Ann");
        expect(R.id.bookingphone, "", empty);
        expect(R.id.bookingphone, "98x", "Must Contain Numbers only");
        expect(R.id.bookingphone, "98765", "Must be 10 Numbers");
        field(R.id.bookingphone).setText("9876543210");
        // An empty email field gets the empty-field text with a trailing period, unlike the other
        // fields.
        expect(R.id.bookingemail, "", empty + ".");
        expect(R.id.bookingemail, "ann.example", "Invalid Email Address.");
        field(R.id.bookingemail).setText("ann@mail.com");
        // Once the text fields are valid, a missing date is reported by a toast instead of a field
        // error.
        submitExpectingToast("You haven't picked Date");
        // Ten days ahead is used so the picked date is in the future.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DAY_OF_MONTH, 10);
        pickDate(R.id.bookingdate, next.get(Calendar.YEAR), next.get(Calendar.MONTH), next.get(Calendar.DAY_OF_MONTH));
        // `%tF` formats a Calendar as year-month-day joined by dashes, the form the field is
        // expected to show.
        assertEquals(String.format("%tF", next), field(R.id.bookingdate).getText().toString());
        submitExpectingToast("You haven't picked Time");
        click(field(R.id.bookingtime));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(21, 30);
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("21:30", field(R.id.bookingtime).getText().toString());
        expect(R.id.bookingaddress, "", empty);
        field(R.id.bookingaddress).setText("1 Main St");
        expect(R.id.bookingcity, "", empty);
        field(R.id.bookingcity).setText("Springfield");
        expect(R.id.bookingstate, "", empty);
        field(R.id.bookingstate).setText("Oregon");
        expect(R.id.bookingzipcode, "", empty);
        expect(R.id.bookingzipcode, "97a", "Must Contain Numbers only");
        // Five digits are rejected for the zip code, which needs exactly six.
        expect(R.id.bookingzipcode, "97477", "Must be 6 Numbers");
        field(R.id.bookingzipcode).setText("974771");
        expect(R.id.bookingcountry, "", empty);
        field(R.id.bookingcountry).setText("USA");
        submitExpectingToast("You haven't picked Place");

        CheckBox club = form.findViewById(R.id.bchknightclub);
        CheckBox lounge = form.findViewById(R.id.bchklounge);
        // Checking the lounge after the club leaves only the lounge checked, so the place boxes
        // act as a single choice.
        click(club);
        click(lounge);
        assertTrue(lounge.isChecked());
        assertFalse(club.isChecked());
        // The button is pressed with a plain `performClick`. The reply is handled by
        // `answersPosted` and the screen is rotated before the success toast is read.
        form.findViewById(R.id.bookingbtn).performClick();
        answersPosted();
        rotate();
        assertEquals("Booking received", ShadowToast.getTextOfLatestToast());

        // The first recorded booking carries the checked box's label, the picked time and the
        // device id. The cleared name field and unchecked box show the form resets after success.
        JsonObject sent = api.bookings.get(0);
        assertEquals("Lounge", sent.get("party_type").getAsString());
        assertEquals("21:30", sent.get("time").getAsString());
        assertEquals(DEVICE_ID, sent.get("user_id").getAsString());
        assertEquals("", field(R.id.bookingname).getText().toString());
        assertFalse(lounge.isChecked());
    }

    @Test
    public void signupChecksEachFieldInOrderCapsTheDateAndSends() {
        startApp();
        more("Sign up");
        form = content().getView();
        String empty = "FIELD CAN NOT BE EMPTY";
        expect(R.id.signupfname, "", empty);
        expect(R.id.signupfname, "Jo_n", "Must Contain Alphabets only");
        field(R.id.signupfname).setText("John");
        expect(R.id.signuplname, "", empty);
        expect(R.id.signuplname, "Sm1th", "Must Contain Alphabets only");
        field(R.id.signuplname).setText("Smith");
        expect(R.id.signupbname, "", empty);
        field(R.id.signupbname).setText("Smith Events");
        expect(R.id.signupbaddress, "", empty);
        field(R.id.signupbaddress).setText("2 Side St");
        expect(R.id.signupbtype, "", empty);
        field(R.id.signupbtype).setText("Catering");
        expect(R.id.signupphone, "", empty);
        expect(R.id.signupphone, "12-3", "Must Contain Numbers only");
        expect(R.id.signupphone, "123", "Must be 10 Numbers");
        field(R.id.signupphone).setText("1234567890");
        expect(R.id.signupoffice, "", empty);
        expect(R.id.signupoffice, "x", "Must Contain Numbers only");
        expect(R.id.signupoffice, "12345", "Must be 10 Numbers");
        field(R.id.signupoffice).setText("0987654321");
        // As on the booking form, an empty email gets the empty message with a period added.
        expect(R.id.signupemail, "", empty + ".");
        expect(R.id.signupemail, "john@", "Invalid Email Address.");
        field(R.id.signupemail).setText("john@mail.com");
        submitExpectingToast("You haven't picked Date");

        // Month numbers start at 0, so month 4 is May and the field shows "1990-05-17".
        DatePickerDialog picker = pickDate(R.id.signupdate, 1990, 4, 17);
        // The birth-date picker's maximum is not later than now, so future dates cannot be picked.
        assertTrue(picker.getDatePicker().getMaxDate() <= System.currentTimeMillis());
        assertEquals("1990-05-17", field(R.id.signupdate).getText().toString());
        expect(R.id.signupdesc, "", empty);
        field(R.id.signupdesc).setText("Private parties");
        // With a 500 status the send fails with "Server Error" and the spinner is gone. Resetting
        // the status and submitting again succeeds without refilling, so a failed send keeps what
        // was entered.
        api.errorStatus = 500;
        submitExpectingToast("Server Error");
        assertFalse(loading());
        api.errorStatus = 0;
        submitExpectingToast("Signed up for the VIP list");

        // The recorded sign-up uses `b_name` for the business name and `bdate` for the picked
        // date. The first-name field is cleared afterward.
        JsonObject sent = api.signups.get(0);
        assertEquals("Smith Events", sent.get("b_name").getAsString());
        assertEquals("1990-05-17", sent.get("bdate").getAsString());
        assertEquals("", field(R.id.signupfname).getText().toString());
    }
}
