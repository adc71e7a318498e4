/*
 * Collects a booking request (contact details, date, time, address and one venue type), validates
 * it on submit and posts it as JSON to the booking endpoint. Date and time come only from picker
 * dialogs, which set datecheck and timecheck. The four venue boxes act as one choice through
 * mListener, which sets checked and remembers the chosen box in checkBox. The submit handler
 * checks fields top to bottom and stops at the first failure. Only a fully valid form starts
 * Progress and enqueues getbookingdetails, whose callback stops Progress and, on status 1, resets
 * the form and flags through clearall.
 */
package com.pelrara.Fragment;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ScrollView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.pelrara.Activity.HomeScreen;
import com.pelrara.Custom.Prefs;
import com.pelrara.Custom.Progress;
import com.pelrara.Data.Model.SignupBookingResponse;
import com.pelrara.Data.Remote.APIUtils;
import com.pelrara.PELRARA;
import com.pelrara.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookingFragment extends Fragment {
    /**
     * These fields are bound in onCreateView and are null before the view exists.
     */
    TextInputEditText name, phone, email, date, time, address, city, state, postalcode, country;
    /**
     * checkBox holds the venue box last tapped. It stays null until mListener runs, and clearall
     * unchecks it without clearing the reference.
     */
    CheckBox checkBox, place;
    Button submit;
    ScrollView scrollView;
    /**
     * datecheck and timecheck are 0 or 1 flags set by the pickers. Submit tests these flags, not
     * the field text, so typed text alone never counts as a pick.
     */
    int datecheck = 0;
    int timecheck = 0;
    /**
     * Set to 1 only inside mListener together with checkBox, so when checked is 1 checkBox is
     * non-null.
     */
    int checked = 0;

    /**
     * Filled in onCreateView in the order nightclub, lounge, festival, private function; mListener
     * walks all four.
     */
    CheckBox[] chkArray = new CheckBox[4];

    String title;
Calendar myCalendar;
    // Keeps the place check boxes mutually exclusive and remembers the selected one
    private View.OnClickListener mListener = new View.OnClickListener()
    {
        // Matches the tapped view's id against all four boxes, forcing that one on and the rest
        // off. A CheckBox toggles itself before onClick runs, so tapping the selected box turns it
        // off and this loop turns it back on: a choice can be changed but not removed. The local
        // checkBox shadows the field, hence the qualified assignment.
        public void onClick(View v)
        {
            int viewID = v.getId();
            for (int i = 0; i < chkArray.length; i++)
            {
                CheckBox checkBox = chkArray[i];
                if (checkBox.getId() == viewID)
                {
                    BookingFragment.this.checkBox = chkArray[i];
                    chkArray[i].setChecked(true);
                    checked =1;
                }
                else
                {
                    chkArray[i].setChecked(false);
                }
            }
        }
    };
    public BookingFragment() {
    }

    /**
     * A title passed here survives recreation only because onSaveInstanceState stores it; the
     * system never calls this constructor.
     */
    public BookingFragment(String title) {
        this.title = title;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a rotation or a process restart the system recreates this screen through the
        // empty constructor; the fields come back from onSaveInstanceState.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.booking, container, false);

        HomeScreen.setToolbar(title);

        name = view.findViewById(R.id.bookingname);
        phone = view.findViewById(R.id.bookingphone);
        email = view.findViewById(R.id.bookingemail);
        date = view.findViewById(R.id.bookingdate);
        time = view.findViewById(R.id.bookingtime);
        address = view.findViewById(R.id.bookingaddress);
        city = view.findViewById(R.id.bookingcity);
        state = view.findViewById(R.id.bookingstate);
        postalcode = view.findViewById(R.id.bookingzipcode);
        country = view.findViewById(R.id.bookingcountry);
        submit = view.findViewById(R.id.bookingbtn);
        scrollView = view.findViewById(R.id.bookingscroll);
        // FOCUS_BEFORE_DESCENDANTS lets the ScrollView take focus ahead of its fields, so
        // requestFocusFromTouch below pulls focus out of the active edit text.
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Moves focus and hides the soft keyboard for whichever view had focus.
                view.requestFocusFromTouch();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                View focused = getActivity().getCurrentFocus();
                if (focused != null) {
                    imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
                }
                // Returning false leaves the touch unconsumed, so the ScrollView still scrolls.
                return false;
            }
        });
        chkArray[0] = view.findViewById(R.id.bchknightclub);
        chkArray[0].setOnClickListener(mListener);
        chkArray[1] = view.findViewById(R.id.bchklounge);
        chkArray[1].setOnClickListener(mListener);
        chkArray[2] = view.findViewById(R.id.bchkfestival);
        chkArray[2].setOnClickListener(mListener);
        chkArray[3] = view.findViewById(R.id.bchkprivatefunction);
        chkArray[3].setOnClickListener(mListener);

        // Starts at the current moment and then keeps the last picked date, so reopening the date
        // dialog starts there.
        myCalendar = Calendar.getInstance();

        final DatePickerDialog.OnDateSetListener dob = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // monthOfYear is zero-based like Calendar.MONTH, so it is stored without
                // adjustment.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };

        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // on below line we are getting
                // the instance of our calendar.
                final Calendar c = Calendar.getInstance();

                // on below line we are getting our hour, minute.
                int hour = c.get(Calendar.HOUR_OF_DAY);
                // Unlike the date dialog, the time dialog always opens at the current time, not
                // the last chosen one.
                int minute = c.get(Calendar.MINUTE);

                // on below line we are initializing our Time Picker Dialog
                TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(),
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay,
                                                  int minute) {
                                // on below line we are setting selected time
                                // in our text view.
                                timecheck = 1;
                                // Zero-pads both parts, so hour 9 and minute 5 become "09:05".
                                // Locale.US keeps the digits ASCII.
                                time.setText(String.format(Locale.US, "%02d:%02d", hourOfDay, minute));
                            }
                        }, hour, minute, true);
                // at last we are calling show to
                // display our time picker dialog.
                timePickerDialog.setTitle("Select Time");
                // The true passed to the constructor opens a 24-hour picker, matching the HH:mm
                // text written above.
                timePickerDialog.show();
            }
        });
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog dp = new DatePickerDialog(getContext(), dob,
                        myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // Subtracting one second puts the minimum just before now, so past days are
                // disabled while today stays selectable.
                dp.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                dp.show();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each branch flags one field and ends the chain, so at most one error is shown
                // per tap and nothing is sent until all pass.
                if (name.getText().toString().length() == 0) {
                    name.requestFocus();
                    name.setError("FIELD CAN NOT BE EMPTY");
                } else if (!name.getText().toString().matches("[a-zA-Z]+( [a-zA-Z]+)*")) {
                    name.requestFocus();
                    name.setError("Must Contain Alphabets only");
                } else if (phone.getText().toString().length() == 0) {
                    phone.requestFocus();
                    phone.setError("FIELD CAN NOT BE EMPTY");
                } else if (!phone.getText().toString().matches("[0-9]+")) {
                    phone.requestFocus();
                    phone.setError("Must Contain Numbers only");
                } else if (phone.getText().toString().length() != 10) {
                    phone.requestFocus();
                    phone.setError("Must be 10 Numbers");
                } else if (email.getText().toString().length() == 0) {
                    email.requestFocus();
                    email.setError("FIELD CAN NOT BE EMPTY.");
                } else if (!email.getText().toString().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {
                    email.requestFocus();
                    email.setError("Invalid Email Address.");
                } else if (datecheck == 0) {

                    Toast.makeText(getContext(), "You haven't picked Date", Toast.LENGTH_LONG).show();
                    date.requestFocus();
                } else if (timecheck == 0) {
                    Toast.makeText(getContext(), "You haven't picked Time", Toast.LENGTH_LONG).show();
                time.requestFocus();
                } else if (address.getText().toString().length() == 0) {
                    address.requestFocus();
                    address.setError("FIELD CAN NOT BE EMPTY");
                } else if (city.getText().toString().length() == 0) {
                    city.requestFocus();
                    city.setError("FIELD CAN NOT BE EMPTY");
                } else if (state.getText().toString().length() == 0) {
                    state.requestFocus();
                    state.setError("FIELD CAN NOT BE EMPTY");
                }
                 else if (postalcode.getText().toString().length() == 0) {
                    postalcode.requestFocus();
                    postalcode.setError("FIELD CAN NOT BE EMPTY");
                } else if (!postalcode.getText().toString().matches("[0-9]+")) {
                    postalcode.requestFocus();
                    postalcode.setError("Must Contain Numbers only");
                } else if (postalcode.getText().toString().length() != 6) {
                    postalcode.requestFocus();
                    postalcode.setError("Must be 6 Numbers");
                }
                   else if (country.getText().toString().length() == 0) {
                    country.requestFocus();
                    country.setError("FIELD CAN NOT BE EMPTY");
                }  else if (checked == 0) {

                    Toast.makeText(getContext(), "You haven't picked Place", Toast.LENGTH_LONG).show();

                } else {
                    // Started before the request, and every branch of both callbacks calls
                    // Progress.stop.
                    Progress.start(getContext(), false);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("name", name.getText().toString());
                        jsonObject.put("mob_no", phone.getText().toString());
                        jsonObject.put("email", email.getText().toString());
                        jsonObject.put("date", date.getText().toString());
                        jsonObject.put("time", time.getText().toString());
                        jsonObject.put("address", address.getText().toString());
                        jsonObject.put("city", city.getText().toString());
                        jsonObject.put("state", state.getText().toString());
                        jsonObject.put("zip", postalcode.getText().toString());
                        // The country field's text is sent under the "description" key.
                        jsonObject.put("description", country.getText().toString());
                        // With checked at 1 here, checkBox is the selected box, and its label text
                        // becomes party_type.
                        if (checkBox.isChecked()) {
                            String type = checkBox.getText().toString();
                            Log.d("tag", "" + type);
                            jsonObject.put("party_type", type);
                        }
                        // Reads the stored user id, falling back to an empty string when none is
                        // saved.
                        jsonObject.put("user_id", Prefs.getPrefInstance().getValue(getContext(), "user_id", ""));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    String json = jsonObject.toString();
                    // Wraps the JSON text with an application/json media type, so the @Body
                    // endpoint sends it unchanged.
                    RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
                    Call<SignupBookingResponse> r = APIUtils.getAPIService().getbookingdetails(body);
                    r.enqueue(new Callback<SignupBookingResponse>() {
                        @Override
                        public void onResponse(Call<SignupBookingResponse> call, Response<SignupBookingResponse> response) {
                            // isSuccessful covers HTTP 2xx only; within that, the body's status
                            // field decides the outcome.
                            if (response.isSuccessful()) {

                                // Status 1 clears the form; any other status keeps the input so
                                // the user can correct it and resend.
                                if (response.body().getStatus() == 1) {
                                    Toast.makeText(PELRARA.applicationContext, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                                    clearall();
                                    Progress.stop();
                                } else {
                                    Progress.stop();
                                    Toast.makeText(PELRARA.applicationContext, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Progress.stop();
                                Toast.makeText(PELRARA.applicationContext, "Server Error", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<SignupBookingResponse> call, Throwable t) {
                            Progress.stop();
                            Toast.makeText(PELRARA.applicationContext, "TImeOut", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }

        });
        return view;
    }


    /**
     * Resets every field and all three flags, so the next submit needs a fresh date, time and
     * venue pick. It expects checkBox to be set, which holds because it is called only after a
     * valid submit.
     */
    private void clearall() {
        name.setText("");
        phone.setText("");
        email.setText("");
        date.setText("");
        time.setText("");
        address.setText("");
        city.setText("");
        state.setText("");
        country.setText("");
        postalcode.setText("");
        checkBox.setChecked(false);
        datecheck = 0;
        timecheck = 0;
        checked = 0;
    }
    /**
     * Formats the picked date as yyyy-MM-dd with Locale.US; MM prints the zero-based month as 01
     * to 12.
     */
    private void updateLabel() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        // This is the only place datecheck becomes 1, so only a picker choice marks the date as
        // set.
        datecheck = 1;
        date.setText(sdf.format(myCalendar.getTime()));
    }



}
