/*
 * Holds typed references to a login form's title, input field, submit button, caption, error text
 * and two LinearLayout containers. The constructor hands the binding component, root and local
 * field count to ViewDataBinding, then keeps each view in a final field.
 */
package via.driver.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FormLoginBinding extends ViewDataBinding {

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button submitButton;

  /**
   * inputField is a plain EditText, so callers read the entered text through getText.
   */
  @NonNull
  public final EditText inputField;

  @NonNull
  public final LinearLayout firstContainer;

  @NonNull
  public final LinearLayout secondContainer;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView errorText;

  protected FormLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, Button submitButton, EditText inputField, LinearLayout firstContainer,
      LinearLayout secondContainer, ProgressBar inProgress, TextView captionText,
      TextView errorText) {
    // No binding variables or setters are declared, so callers work only with the stored views.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.submitButton = submitButton;
    this.inputField = inputField;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.captionText = captionText;
    this.errorText = errorText;
  }
}
