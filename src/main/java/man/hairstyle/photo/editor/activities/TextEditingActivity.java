/*
 * Lets the user compose a line of styled text and previews it live in tvSample: typing, the bold
 * and italic toggles, opacity, the font list and a color picker all act on that one view. Each
 * choice is also written to static MyConstant.EDITED_TEXT_* fields. On Done, the text goes to
 * MyConstant.EDITED_TEXT_STRING and NewEditingActivityfinal.edited is set to "yes", so results
 * pass back through shared static state rather than an Intent result. onCreate must bind the views
 * before the listeners and the font adapter use them.
 */
package man.hairstyle.photo.editor.activities;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import java.util.ArrayList;

import man.hairstyle.photo.editor.R;
import man.hairstyle.photo.editor.adapter.TextStyleAdapter;
import man.hairstyle.photo.editor.utils.MyConstant;

public class TextEditingActivity extends AppCompatActivity {
    /**
     * Static, so the preview can be reached without an instance of this activity; each onCreate
     * repoints it at the newest layout.
     */
    public static TextView tvSample;
    Button btnTextBold, btnTextItalic, btnSetColor, btnTextUnderline, btnCancle, btnDone;
    LinearLayout btnTextColor;
    SeekBar sbTextOpacity;
    EditText etapply;
    RecyclerView rvfontStyles;
    public TextStyleAdapter textStyleAdapter;
    public GridLayoutManager gridLayoutManager;
    /**
     * Fonts loaded by initData in file-number order, so index 0 is 1.ttf.
     */
    public ArrayList<Typeface> mTextStyle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_editing);
        initializeViews();
        assignListener();
        initData();
    }

    private void assignListener() {
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the text from the preview, which afterTextChanged keeps equal to the input
                // field.
                MyConstant.EDITED_TEXT_STRING = tvSample.getText().toString();
                NewEditingActivityfinal.edited = "yes";
                finish();
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears only the edited flag; the style, opacity and color already written
                // to MyConstant fields during this session stay as they were set.
                NewEditingActivityfinal.edited = "";
                finish();
            }
        });
        // Toggles the italic part of the style and keeps the bold part: ITALIC becomes NORMAL,
        // BOLD_ITALIC becomes BOLD, NORMAL becomes ITALIC and BOLD becomes BOLD_ITALIC. The chosen
        // code is also stored in EDITED_TEXT_TYPEFACE, and a null typeface leaves everything
        // unchanged.
        btnTextItalic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvSample.getTypeface() != null) {
                    if (tvSample.getTypeface().getStyle() == Typeface.ITALIC) {
                        if (tvSample.getTypeface().getStyle() != Typeface.BOLD && tvSample.getTypeface().getStyle() != Typeface.BOLD_ITALIC) {
                            tvSample.setTypeface(Typeface.create(tvSample.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                            MyConstant.EDITED_TEXT_TYPEFACE = Typeface.NORMAL;
                        } else {
                            tvSample.setTypeface(tvSample.getTypeface(), Typeface.BOLD);
                            MyConstant.EDITED_TEXT_TYPEFACE = Typeface.BOLD;
                        }
                    } else if (tvSample.getTypeface().getStyle() == Typeface.BOLD_ITALIC) {
                        tvSample.setTypeface(tvSample.getTypeface(), Typeface.BOLD);
                        MyConstant.EDITED_TEXT_TYPEFACE = Typeface.BOLD;
                    } else if (tvSample.getTypeface().getStyle() != Typeface.BOLD && tvSample.getTypeface().getStyle() != Typeface.BOLD_ITALIC) {
                        tvSample.setTypeface(tvSample.getTypeface(), Typeface.ITALIC);
                        MyConstant.EDITED_TEXT_TYPEFACE = Typeface.ITALIC;
                    } else {
                        tvSample.setTypeface(tvSample.getTypeface(), Typeface.BOLD_ITALIC);
                        MyConstant.EDITED_TEXT_TYPEFACE = Typeface.BOLD_ITALIC;
                    }
                }
            }
        });
        // Mirrors the italic toggle for bold: BOLD becomes NORMAL, BOLD_ITALIC becomes ITALIC,
        // NORMAL becomes BOLD and ITALIC becomes BOLD_ITALIC, with the same null guard.
        btnTextBold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvSample.getTypeface() != null) {
                    if (tvSample.getTypeface().getStyle() == Typeface.BOLD) {
                        if (tvSample.getTypeface().getStyle() != Typeface.ITALIC && tvSample.getTypeface().getStyle() != Typeface.BOLD_ITALIC) {
                            tvSample.setTypeface(Typeface.create(tvSample.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                            MyConstant.EDITED_TEXT_TYPEFACE = Typeface.NORMAL;
                        } else {
                            tvSample.setTypeface(tvSample.getTypeface(), Typeface.ITALIC);
                            MyConstant.EDITED_TEXT_TYPEFACE = Typeface.ITALIC;
                        }
                    } else if (tvSample.getTypeface().getStyle() == Typeface.BOLD_ITALIC) {
                        tvSample.setTypeface(tvSample.getTypeface(), Typeface.ITALIC);
                        MyConstant.EDITED_TEXT_TYPEFACE = Typeface.ITALIC;
                    } else if (tvSample.getTypeface().getStyle() != Typeface.ITALIC && tvSample.getTypeface().getStyle() != Typeface.BOLD_ITALIC) {
                        tvSample.setTypeface(tvSample.getTypeface(), Typeface.BOLD);
                        MyConstant.EDITED_TEXT_TYPEFACE = Typeface.BOLD;
                    } else {
                        tvSample.setTypeface(tvSample.getTypeface(), Typeface.BOLD_ITALIC);
                        MyConstant.EDITED_TEXT_TYPEFACE = Typeface.BOLD_ITALIC;
                    }
                }
            }
        });
        btnTextUnderline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the shared flag flips here; the preview text itself is not underlined.
                if (!MyConstant.EDITED_TEXT_UNDERLINE) {
                    MyConstant.EDITED_TEXT_UNDERLINE = true;
                } else {
                    MyConstant.EDITED_TEXT_UNDERLINE = false;
                }
            }
        });
        // The saved value is restored before the listener is attached, so this first setProgress
        // fires no callback and leaves the preview's alpha unchanged.
        sbTextOpacity.setProgress(MyConstant.EDITED_TEXT_OPACITY);
        sbTextOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                int progress = sbTextOpacity.getProgress();
                // Alpha is the fraction of the bar's maximum: progress 40 of a max of 100 gives
                // 0.4. The stored opacity keeps the raw progress value, in bar units.
                tvSample.setAlpha((float) progress / seekBar.getMax());
                MyConstant.EDITED_TEXT_OPACITY = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        etapply.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The preview mirrors the input on every edit, and Done later reads the text from
                // tvSample, not from etapply.
                tvSample.setText(editable);
            }
        });
    }

    private void initializeViews() {
        tvSample = findViewById(R.id.sampleText);
        btnCancle = findViewById(R.id.backEditing);
        btnDone = findViewById(R.id.doneEditing);
        btnTextBold = findViewById(R.id.textBold);
        btnTextItalic = findViewById(R.id.textItalic);
        btnSetColor = findViewById(R.id.btnSetColor);
        btnTextUnderline = findViewById(R.id.textUnderline);
        btnTextColor = findViewById(R.id.textColors);
        etapply = findViewById(R.id.etapply);
        sbTextOpacity = findViewById(R.id.seekbar);
        rvfontStyles = findViewById(R.id.rvfontStyles);
        // A span count of 1 with horizontal orientation lays the fonts out as a single scrolling
        // row.
        gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        rvfontStyles.setLayoutManager(gridLayoutManager);

    }

    public void initData() {
        mTextStyle = new ArrayList<Typeface>();
        // Loads assets 1.ttf through 15.ttf; createFromAsset throws if any of them is missing, so
        // all fifteen must be present in assets.
        for (int i = 1; i < 16; i++) {
            mTextStyle.add(Typeface.createFromAsset(getAssets(), i + ".ttf"));
        }
        textStyleAdapter = new TextStyleAdapter(this, mTextStyle);
        rvfontStyles.setAdapter(textStyleAdapter);
    }

    /**
     * Public, with a single View parameter, which is the form Android accepts for a click handler
     * named in a layout's onClick attribute.
     */
    public void openColorDialog(View view) {

        // The dialog always starts at white rather than at the preview's current color.
        ColorPickerDialogBuilder
                .with(this, R.style.NewDialog)
                .setTitle("Choose color")
                .initialColor(Color.parseColor("#ffffff"))
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(10)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                        // Updates the preview live while the wheel moves; nothing is stored until
                        // ok is pressed.
                        tvSample.setTextColor(selectedColor);
                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // Only ok stores the color. Cancel leaves EDITED_TEXT_COLOR as it was,
                        // although the preview keeps the last color picked on the wheel.
                        tvSample.setTextColor(selectedColor);
                        MyConstant.EDITED_TEXT_COLOR = selectedColor;
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .build()
                .show();

    }
}
