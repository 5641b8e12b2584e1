/*
 * Stand-in for the design support library's Snackbar, which no registry here serves: only the
 * members the app calls. A bar with the message and the action is added at the bottom of the
 * window's content, and removed after its time or when the action is pressed.
 */
package android.support.design.widget;

import android.support.design.R;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Snackbar
{
    /** How long the bar stays, in milliseconds. */
    public static final int LENGTH_LONG = 2750;

    private final ViewGroup content;
    private final LinearLayout bar;
    private final Button action;
    private final int duration;
    private final Runnable dismiss = new Runnable()
    {
        @Override
        public void run()
        {
            content.removeView(bar);
        }
    };

    private Snackbar(View view, CharSequence text, int duration)
    {
        this.content = (ViewGroup) view.getRootView().findViewById(android.R.id.content);
        this.duration = duration;
        bar = new LinearLayout(view.getContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(24, 8, 8, 8);
        TextView message = new TextView(view.getContext());
        message.setId(R.id.snackbar_text);
        message.setText(text);
        bar.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        action = new Button(view.getContext());
        action.setVisibility(View.GONE);
        bar.addView(action);
    }

    public static Snackbar make(View view, CharSequence text, int duration)
    {
        return new Snackbar(view, text, duration);
    }

    public Snackbar setAction(CharSequence text, final View.OnClickListener listener)
    {
        action.setText(text);
        action.setVisibility(View.VISIBLE);
        action.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                listener.onClick(view);
                content.removeCallbacks(dismiss);
                dismiss.run();
            }
        });
        return this;
    }

    public Snackbar setActionTextColor(int color)
    {
        action.setTextColor(color);
        return this;
    }

    public View getView()
    {
        return bar;
    }

    public void show()
    {
        if (bar.getParent() == null)
        {
            content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        content.removeCallbacks(dismiss);
        // This waits duration as given, in milliseconds. In the support library LENGTH_LONG is the
        // code 0, which the bar turns into about 2750 ms.
        content.postDelayed(dismiss, duration);
    }
}
