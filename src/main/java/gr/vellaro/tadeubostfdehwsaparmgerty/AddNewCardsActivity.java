/*
 * Screen for adding a card: one word plus five related words, typed into six text fields. The
 * submit handler checks that no field is blank. It then writes the six strings as one row through
 * a short-lived ExternalDbOpenHelper kept in DataManager, confirms with a toast and clears the
 * fields for the next card. Pressing back explicitly starts MainActivity again.
 */
package gr.vellaro.tadeubostfdehwsaparmgerty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class AddNewCardsActivity extends Activity {

    Button submitButton;
    private EditText editTextWord, editTBWord1, editTBWord2, editTBWord3, editTBWord4, editTBWord5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_new_cards_activity);

        initViews();
    }

    /**
     * Must run after setContentView, because every lookup searches the inflated layout.
     * DataManager.tf is read here, so MainActivity has to have set it first.
     */
    private void initViews() {
        submitButton = (Button) findViewById(R.id.submitButton);
        submitButton.setOnTouchListener(DataManager.mButtonPressListener);
        editTextWord = (EditText) findViewById(R.id.editTextWord);

        editTBWord1 = (EditText) findViewById(R.id.editTBWord1);
        editTBWord2 = (EditText) findViewById(R.id.editTBWord2);
        editTBWord3 = (EditText) findViewById(R.id.editTBWord3);
        editTBWord4 = (EditText) findViewById(R.id.editTBWord4);
        editTBWord5 = (EditText) findViewById(R.id.editTBWord5);
        submitButton.setTypeface(DataManager.tf);
    }

    /**
     * Takes a View so it can act as a click handler; v is not read. A single blank field is enough
     * to reject the whole card.
     */
    public void submitNewCardMethod(View v) {

        if (isEditTextEmpty(editTextWord) ||
                isEditTextEmpty(editTBWord1) ||
                isEditTextEmpty(editTBWord2) ||
                isEditTextEmpty(editTBWord3) ||
                isEditTextEmpty(editTBWord4) ||
                isEditTextEmpty(editTBWord5)) {
            Toast.makeText(getApplicationContext(), getString(R.string.forgot), Toast.LENGTH_SHORT).show();

        } else {

            submit(editTextWord.getText().toString(), editTBWord1.getText().toString(), editTBWord2.getText().toString(),
                    editTBWord3.getText().toString(), editTBWord4.getText().toString(), editTBWord5.getText().toString());
        }

    }

    /**
     * Trims before measuring, so whitespace-only input counts as empty: "  " becomes "" with
     * length 0, and the method returns true.
     */
    private boolean isEditTextEmpty(EditText myeditText) {

        return myeditText.getText().toString().trim().length() == 0;
    }

    /**
     * The strings arrive untrimmed, exactly as typed. The helper is created, used once and closed,
     * and it replaces whatever DataManager.dbOpenHelper held before.
     */
    private void submit(String word, String tbword1, String tbword2, String tbword3, String tbword4, String tbword5) {

        DataManager.dbOpenHelper = new ExternalDbOpenHelper(this, DataManager.DB_WORDS);
        DataManager.dbOpenHelper.insertNewRow(word, tbword1, tbword2, tbword3, tbword4, tbword5);
        DataManager.dbOpenHelper.close();

        Toast.makeText(getApplicationContext(), getString(R.string.submitok), Toast.LENGTH_SHORT).show();
        clearEditTextViews();
    }

    private void clearEditTextViews() {

        editTextWord.getText().clear();
        editTBWord1.getText().clear();
        editTBWord2.getText().clear();
        editTBWord3.getText().clear();
        editTBWord4.getText().clear();
        editTBWord5.getText().clear();
    }

    @Override
    public void onBackPressed() {

        // MainActivity finishes itself when it opens this screen, so without starting it again
        // here, back would leave the app.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
