// Stand-in for the camera text capture. The camera and the text recogniser are devices, so this
// screen shows a field for the text the camera would read; Capture returns it the way
// FragmentTab1 reads a capture: status SUCCESS and the text in the "String" extra.
package it.fenvezo.theinterpreter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.common.api.CommonStatusCodes;

public class OcrCaptureActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ocr_capture);
        final EditText text = findViewById(R.id.ocr_text);
        findViewById(R.id.ocr_capture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(CommonStatusCodes.SUCCESS, new Intent().putExtra("String", text.getText().toString()));
                finish();
            }
        });
    }
}
