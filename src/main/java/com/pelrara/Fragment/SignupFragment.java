/*
 * Shows a business booking form, checks each field in a fixed order on submit, and sends the
 * values as one JSON object to the signup endpoint through the shared APIService. The date comes
 * only from a date picker that stops at today. The picked value lives in myCalendar, and datecheck
 * records that a pick was made. Progress.start is called before the request and Progress.stop on
 * every callback path. A reply with status 1 clears the form through clearall, while any other
 * outcome leaves the typed values in place for correction.
 */
package com.pelrara.Fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ScrollView;
import android.widget.Toast;

import com.pelrara.Activity.HomeScreen;
import com.pelrara.Custom.Progress;
import com.pelrara.Data.Model.SignupBookingResponse;
import com.pelrara.Data.Remote.APIService;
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

public class SignupFragment extends Fragment {

    String title;
    /**
     * The ten inputs are read only when submit is tapped and are emptied together by clearall.
     */
    TextInputEditText fname, lname, bname, baddress, btype, phone, office, email, date, desc;
    Button submit;
    ScrollView scrollView;
    /**
     * Holds the last picked day and seeds the dialog when it opens again; until the first pick it
     * holds the moment the view was created.
     */
    Calendar myCalendar;
    /**
     * 0 means no date has been picked since the view was built or the form was last cleared, and
     * updateLabel sets it to 1. The submit check reads this flag rather than the date field's
     * text.
     */
    int datecheck = 0;

    /**
     * The title goes to the toolbar and is written to the saved state so it survives recreation.
     */
    public SignupFragment(String title) {
        this.title = title;
    }

    public SignupFragment() {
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
        View view = inflater.inflate(R.layout.signup, container, false);

        // Runs on every inflation, including when the screen comes back from the back stack, so
        // the toolbar shows this screen's title again.
        HomeScreen.setToolbar(title);

        fname = (TextInputEditText) view.findViewById(R.id.signupfname);
        lname = (TextInputEditText) view.findViewById(R.id.signuplname);
        bname = (TextInputEditText) view.findViewById(R.id.signupbname);
        baddress = (TextInputEditText) view.findViewById(R.id.signupbaddress);
        btype = (TextInputEditText) view.findViewById(R.id.signupbtype);
        phone = (TextInputEditText) view.findViewById(R.id.signupphone);
        office = (TextInputEditText) view.findViewById(R.id.signupoffice);
        email = (TextInputEditText) view.findViewById(R.id.signupemail);
        date = (TextInputEditText) view.findViewById(R.id.signupdate);
        desc = (TextInputEditText) view.findViewById(R.id.signupdesc);
        submit = (Button) view.findViewById(R.id.signupbtn);
        scrollView = (ScrollView) view.findViewById(R.id.signupscroll);
        // Lets the scroll view take focus ahead of its text fields, which the touch handler below
        // relies on to pull focus away from a field.
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

        scrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Focus moves to the touched scroll view, then the keyboard is hidden for
                // whichever view now holds focus. Returning false leaves the touch unconsumed, so
                // scrolling still works.
                view.requestFocusFromTouch();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                return false;
            }
        });

        myCalendar = Calendar.getInstance();
        // DatePicker and Calendar both count months from 0, so the month passes straight through.
        // updateLabel then writes the text and sets the flag.
        final DatePickerDialog.OnDateSetListener dob = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, day);

                updateLabel();
            }
        };
        date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog opens on myCalendar's date, so reopening it shows the previous pick.
                DatePickerDialog dP = new DatePickerDialog(getContext(), dob, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                // The maximum is one second before now, so future days cannot be chosen while
                // today still can.
                dP.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
                dP.show();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The first failing check wins: that field gets focus and an error, and nothing is
                // sent. For example, "Ann2" passes the empty check but fails the letters-only
                // pattern, so the later fields are not examined.
                if (fname.getText().toString().length() == 0) {
                    fname.requestFocus();
                    fname.setError("FIELD CAN NOT BE EMPTY");
                } else if (!fname.getText().toString().matches("[a-zA-Z]+")) {
                    fname.requestFocus();
                    fname.setError("Must Contain Alphabets only");
                } else if (lname.getText().toString().length() == 0) {
                    lname.requestFocus();
                    lname.setError("FIELD CAN NOT BE EMPTY");
                } else if (!lname.getText().toString().matches("[a-zA-Z]+")) {
                    lname.requestFocus();
                    lname.setError("Must Contain Alphabets only");
                } else if (bname.getText().toString().length() == 0) {
                    bname.requestFocus();
                    bname.setError("FIELD CAN NOT BE EMPTY");
                } else if (baddress.getText().toString().length() == 0) {
                    baddress.requestFocus();
                    baddress.setError("FIELD CAN NOT BE EMPTY");
                } else if (btype.getText().toString().length() == 0) {
                    btype.requestFocus();
                    btype.setError("FIELD CAN NOT BE EMPTY");
                } else if (phone.getText().toString().length() == 0) {
                    phone.requestFocus();
                    phone.setError("FIELD CAN NOT BE EMPTY");
                } else if (!phone.getText().toString().matches("[0-9]+")) {
                    phone.requestFocus();
                    phone.setError("Must Contain Numbers only");
                } else if (phone.getText().toString().length() != 10) {
                    phone.requestFocus();
                    phone.setError("Must be 10 Numbers");
                } else if (office.getText().toString().length() == 0) {
                    office.requestFocus();
                    office.setError("FIELD CAN NOT BE EMPTY");
                } else if (!office.getText().toString().matches("[0-9]+")) {
                    office.requestFocus();
                    office.setError("Must Contain Numbers only");
                } else if (office.getText().toString().length() != 10) {
                    office.requestFocus();
                    office.setError("Must be 10 Numbers");
                } else if (email.getText().toString().length() == 0) {
                    email.requestFocus();
                    email.setError("FIELD CAN NOT BE EMPTY.");
                } else if (!email.getText().toString().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {
                    email.requestFocus();
                    email.setError("Invalid Email Address.");
                } else if (datecheck == 0) {
                    Toast.makeText(getContext(), "You haven't picked Date", Toast.LENGTH_LONG).show();
                    date.requestFocus();
                } else if (desc.getText().toString().length() == 0) {
                    desc.requestFocus();
                    desc.setError("FIELD CAN NOT BE EMPTY");
                } else {
                    // Each branch of both callbacks below ends this with Progress.stop.
                    Progress.start(getContext(),false);
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("fname", fname.getText().toString());
                        obj.put("lname", lname.getText().toString());
                        obj.put("b_name", bname.getText().toString());
                        obj.put("b_address", baddress.getText().toString());
                        obj.put("b_type", btype.getText().toString());
                        obj.put("mob_no", phone.getText().toString());
                        obj.put("office", office.getText().toString());
                        obj.put("email", email.getText().toString());
                        obj.put("bdate", date.getText().toString());
                        obj.put("description", desc.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String userlogin = obj.toString();
                    // Keys are the names the request carries. bdate is the yyyy-MM-dd text written
                    // by updateLabel.
                    RequestBody body = RequestBody.create(MediaType.parse("application/json"), userlogin);
                    APIService apiService = APIUtils.getAPIService();
                    // Retrofit runs the call in the background and delivers these callbacks on the
                    // main thread, which is why they can touch the views and show toasts.
                    apiService.getsignupdetails(body).enqueue(new Callback<SignupBookingResponse>() {
                        @Override
                        public void onResponse(Call<SignupBookingResponse> call, Response<SignupBookingResponse> response) {
                            if (response.isSuccessful()) {
                                // Status 1 shows the server's message and clears the form. Any
                                // other status shows the message but keeps the input.
                                if (response.body().getStatus() == 1) {
                                    Toast.makeText(PELRARA.applicationContext, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                                    clearall();
                                    Progress.stop();
                                } else {
                                    Progress.stop();
                                    Toast.makeText(PELRARA.applicationContext, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Reached for a non-2xx HTTP reply; the body is not read.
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
     * Empties every text field after an accepted submission and asks for a date again.
     */
    private void clearall() {
        fname.setText("");
        lname.setText("");
        bname.setText("");
        baddress.setText("");
        btype.setText("");
        phone.setText("");
        office.setText("");
        email.setText("");
        date.setText("");
        desc.setText("");
        datecheck = 0;
    }

    /**
     * Locale.US keeps the digits ASCII whatever the device language. Month index 2 and day 5 come
     * out as the MM and dd parts "03" and "05".
     */
    private void updateLabel() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        datecheck = 1;
        date.setText(sdf.format(myCalendar.getTime()));
    }

}
