/*
 * Shows the trial popup layout and closes this activity when No Thanks is pressed.
 */
package in.org.lorvovel.completeweddingapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class TrialPopupActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trial_popup);
        initActivity();
    }

    private void initActivity()
    {
        Button btnNoThanks = (Button) findViewById(R.id.btnNoThanks);
        btnNoThanks.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Closes only this popup activity.
                finish();
            }
        });

        Button btnBuy = (Button) findViewById(R.id.btnBuy);
        btnBuy.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

            }
        });
    }
}
