/*
 * Gates an action behind a simple sum. The sum is drawn when the dialog is created. The sure
 * button compares the trimmed answer with it: a match dismisses the dialog and runs the listener,
 * and a mismatch shows 验证失败 and draws a new sum.
 */
package com.valmetia.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valmetia.waimai.R;

import java.util.Random;

/**
 * Asks a sum before more codes go to the mobile: the listener runs only when it is answered right;
 * a wrong answer says so and asks a new sum.
 */
public class VerifyCodeDialog extends Dialog implements View.OnClickListener {

    public interface OnSelecteTypeDialogListener {
        void selecteType();
    }

    private final OnSelecteTypeDialogListener listener;
    private final Random random = new Random();
    private TextView question;
    private EditText answer;
    /**
     * The expected answer to the sum now on screen.
     */
    private int sum;

    public VerifyCodeDialog(Context context, String mobile, int theme, OnSelecteTypeDialogListener listener) {
        super(context, theme);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_verify_code);
        question = (TextView) findViewById(R.id.verify_question);
        answer = (EditText) findViewById(R.id.verify_answer);
        findViewById(R.id.verify_sure).setOnClickListener(this);
        // This must come after the views are found, because ask writes to both of them.
        ask();
    }

    private void ask() {
        // Each term is 1 to 9, so the sum is 2 to 18; for example, 4 and 7 show "4 + 7 = ?" and
        // expect "11".
        int a = 1 + random.nextInt(9), b = 1 + random.nextInt(9);
        sum = a + b;
        question.setText(a + " + " + b + " = ?");
        // Clears the old answer, so a wrong try is not left in the field.
        answer.setText("");
    }

    @Override
    public void onClick(View v) {
        // The answer is trimmed, so " 11 " also passes; a non-number never matches.
        if (answer.getText().toString().trim().equals(String.valueOf(sum))) {
            // The dialog is dismissed before the listener runs.
            dismiss();
            listener.selecteType();
        } else {
            Toast.makeText(getContext(), R.string.验证失败, Toast.LENGTH_SHORT).show();
            ask();
        }
    }
}
