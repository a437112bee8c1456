/*
 * Single-line game text field that wires up its focus, editor-action and Back-key listeners when
 * built. configure then sets the length limit and the values reported with the text, focuses the
 * field and selects the new text.
 */
package jp.co.obnonix.gurunyagatw2;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

class GameInputEditText extends EditText {
  Context context;
  int inputId;
  int inputType;
  int inputFlags;
  final GameInputTextLayout layout;
  
  public GameInputEditText(GameInputTextLayout layout, Context context)
  {
    super(context);
    this.layout = layout;
    this.context = context;
    setSingleLine();
    setText("");
    this.setOnFocusChangeListener(new FocusChangeListener(this, layout));    
    setOnEditorActionListener(new EditorActionListener(this, layout));
    setOnKeyListener(new BackKeyListener(this, layout));
  }

  public void configure(String text, int textLength, int inputType, int inputFlags, int inputId)
  {
    // These are stored first, because the listeners read them whenever the text is reported.
    this.inputType = inputType;
    this.inputFlags = inputFlags;
    this.inputId = inputId;
    setFilters(new InputFilter[] {new InputFilter.LengthFilter(textLength)});
    requestFocus();
    setText(text);
    selectAll();
  }
  
}
