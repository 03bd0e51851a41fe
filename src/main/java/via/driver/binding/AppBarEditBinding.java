/*
 * Declares the binding for an editable app bar layout. It holds direct references to the back,
 * close, search and clear icons, the note field, the save button, the enclosing app bar and the
 * motion layout. It also carries two bound variables: a stopless-task view model and a visibility
 * flag. A concrete subclass receives those variables through the abstract setters and keeps them
 * in the protected fields, while callers reach the views through the public final fields without
 * any lookup by id.
 */
package via.driver.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import via.driver.v2.stoplessTasks.StoplessTasksDetailsViewModel;

public abstract class AppBarEditBinding extends ViewDataBinding {
  public final ImageView backIcon;

  public final View divider;

  public final ImageView closeIcon;

  public final ImageView searchIcon;

  public final ImageView clearIcon;

  public final View separator;

  public final EditText noteField;

  public final AppBarLayout appBar;

  public final MotionLayout motionLayout;

  public final MaterialButton saveButton;

  protected StoplessTasksDetailsViewModel mStoplessTask;

  /**
   * Boxed, so it can be null as well as true or false; reading it as a primitive boolean when null
   * would throw.
   */
  protected Boolean mVisible;

  protected AppBarEditBinding(final Object bindingComponent,
      final View root, final int localFieldCount, final ImageView backIcon,
      final View divider, final ImageView closeIcon, final Barrier barrier,
      final ImageView searchIcon, final ImageView clearIcon,
      final View separator, final EditText noteField,
      final Barrier barrier2, final MaterialToolbar toolbar,
      final AppBarLayout appBar, final MotionLayout motionLayout,
      final MaterialButton saveButton) {
    super(bindingComponent, root, localFieldCount);
    this.backIcon = backIcon;
    this.divider = divider;
    this.closeIcon = closeIcon;
    this.searchIcon = searchIcon;
    this.clearIcon = clearIcon;
    this.separator = separator;
    this.noteField = noteField;
    this.appBar = appBar;
    this.motionLayout = motionLayout;
    this.saveButton = saveButton;
  }

  public abstract void setStoplessTask(StoplessTasksDetailsViewModel stoplessTask);

  public abstract void setVisible(Boolean visible);
}
