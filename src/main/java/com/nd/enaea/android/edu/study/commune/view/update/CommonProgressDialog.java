/*
 * An AlertDialog that shows the common_progress_dialog layout, with a bar, a bold percentage and a
 * message. Values set before the views exist are held in fields and applied in onCreate: max and
 * message once the views are inflated, and progress because setProgress only touches the bar
 * between onStart and onStop. Each change calls onProgressChanged, which queues a message to
 * mViewUpdateHandler; the handler recomputes the percentage from the bar's own progress and max.
 */
package com.nd.enaea.android.edu.study.commune.view.update;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.nd.enaea.android.edu.study.commune.R;

import java.text.NumberFormat;

public class CommonProgressDialog extends AlertDialog {
    private String TAG = "CommonProgressDialog";

    private ProgressBar mProgress;
    private String mProgressNumberFormat;
    private TextView mProgressPercent;
    private NumberFormat mProgressPercentFormat;
    /**
     * Holds the max set before onCreate, when no bar exists yet.
     */
    private int mMax;
    private CharSequence mMessage;
    private TextView mProgressMessage;
    private TextView tvCancel;
    private Handler mViewUpdateHandler;
    /**
     * Holds the progress set while the dialog is not started; onCreate applies it.
     */
    private int mProgressVal;
    /**
     * True from onStart until onStop, and gates setProgress.
     */
    private boolean mHasStarted;

    public CommonProgressDialog(Context context) {
        super(context);
        initFormats();
    }

    private void initFormats() {
        mProgressNumberFormat = "%s/%s";
        // For example, 0.256 formats as "26%", since no fraction digits are kept; the symbol
        // depends on the locale.
        mProgressPercentFormat = NumberFormat.getPercentInstance();
        mProgressPercentFormat.setMaximumFractionDigits(0);
    }

    /**
     * Requires onCreate to have run, because the handler is created there.
     */
    private void onProgressChanged() {
        mViewUpdateHandler.sendEmptyMessage(0);
    }

    /**
     * Reads the bar once it exists, and otherwise the held value.
     */
    public int getMax() {
        if (mProgress != null) {
            return mProgress.getMax();
        }
        return mMax;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_progress_dialog);
        mProgress = findViewById(R.id.progress);
        mProgressPercent = findViewById(R.id.progress_percent);
        mProgressMessage = findViewById(R.id.progress_message);

        // Created in onCreate on the UI thread, so refreshes run on that thread's looper after the
        // current message.
        mViewUpdateHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                int progress = mProgress.getProgress();
                int max = mProgress.getMax();
                // For example, progress 30 with max 120 gives 0.25, shown in bold as "25%".
                double percent = (double) progress / (double) max;

                if (mProgressPercentFormat != null) {
                    String refreshedProgress = mProgressPercentFormat.format(percent);
                    SpannableString tmpSpanStr = new SpannableString(refreshedProgress);
                    tmpSpanStr.setSpan(new StyleSpan(Typeface.BOLD), 0, tmpSpanStr.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mProgressPercent.setText(tmpSpanStr);
                } else {
                    mProgressPercent.setText("");
                }
            }
        };
        // Sets the initial text before any held values are applied.
        onProgressChanged();

        if (mMessage != null) {
            setMessage(mMessage);
        }
        // Only a positive held max is applied; otherwise the bar keeps the max from the layout.
        if (mMax > 0) {
            setMax(mMax);
        }
        // Written straight to the bar, because onCreate runs before onStart and setProgress would
        // otherwise buffer it again.
        if (mProgressVal > 0) {
            mProgress.setProgress(mProgressVal);
            onProgressChanged();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mHasStarted = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mHasStarted = false;
    }

    public void setIndeterminate(boolean indeterminate) {
        if (mProgress != null) {
            mProgress.setIndeterminate(indeterminate);
        }
    }

    /**
     * Before onCreate the value is only stored and applied later.
     */
    public void setMax(int max) {
        if (mProgress != null) {
            mProgress.setMax(max);
            onProgressChanged();
        } else {
            mMax = max;
        }
    }

    @Override
    public void setMessage(CharSequence message) {
        if (mProgressMessage != null) {
            mProgressMessage.setText(message);
        } else {
            mMessage = message;
        }
    }

    /**
     * Before onStart or after onStop, the value is only stored.
     */
    public void setProgress(int value) {
        if (mHasStarted) {
            mProgress.setProgress(value);
            onProgressChanged();
        } else {
            mProgressVal = value;
        }
    }

    /**
     * The body is empty, so the style argument has no effect.
     */
    public void setProgressStyle(int style) {
    }
}
