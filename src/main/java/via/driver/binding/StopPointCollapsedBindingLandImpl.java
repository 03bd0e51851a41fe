/*
 * Binds the landscape collapsed stop point card, which adds an action button and a progress bar to
 * the views the other variant binds. Each of the ten bound setters marks its own dirty bit,
 * notifies with an id and requests a rebind, and setVariable routes the same ids to them;
 * setExtraState and setEtaOnly do nothing. executeBindings takes and clears the mask, derives each
 * view property from the marked inputs and writes only those whose mask matches; bit 0x800 forces
 * every one. Clicks on the action button pass through a ClickForwarder to onItemClick, which reads
 * the presenter at click time rather than during binding.
 */
package via.driver.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.model.route.StopPoint;
import via.driver.ui.RouteStopCardPresenter;
import via.driver.ui.adapter.BindingAdapters;
import via.viavan.driver.R;

public class StopPointCollapsedBindingLandImpl extends StopPointCollapsedBinding implements ClickForwarder.OnItemClickListener {
   private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
   /**
    * Places the title and card_view ids at slots 9 and 10 of the 11-slot mapping array.
    */
   private static final SparseIntArray VIEW_IDS;
   /**
    * Created once in the constructor, and attached to the action button only on a full rebind.
    */
   private final View.OnClickListener clickListener;
   // One dirty bit per bound variable; 0x800 marks a full rebind.
   private long dirtyFlags;
   private final ConstraintLayout rootLayout;
   private final ProgressBar progressBar;

   static {
      SparseIntArray viewIds = new SparseIntArray();
      VIEW_IDS = viewIds;
      viewIds.put(R.id.textViewFirstTitle, 9);
      VIEW_IDS.put(R.id.card_view, 10);
   }

   public StopPointCollapsedBindingLandImpl(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 11, INCLUDES, VIEW_IDS));
   }

   private StopPointCollapsedBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (MaterialButton)bindings[7], (View)bindings[10], (FrameLayout)bindings[6], (ImageView)bindings[1], (TextView)bindings[9], (TextView)bindings[5], (TextView)bindings[3], (TextView)bindings[2], (TextView)bindings[4]);
      // This sets every bit, but invalidateAll at the end of the constructor narrows the mask to
      // 0x800.
      this.dirtyFlags = -1L;
      this.actionButton.setTag((String)null);
      this.divider.setTag((String)null);
      this.container.setTag((String)null);
      ConstraintLayout layout = (ConstraintLayout)bindings[0];
      this.rootLayout = layout;
      layout.setTag((String)null);
      this.progressBar = (ProgressBar)bindings[8];
      this.progressBar.setTag((String)null);
      this.etaText.setTag((String)null);
      this.stopNameText.setTag((String)null);
      this.stopNumberText.setTag((String)null);
      this.addressText.setTag((String)null);
      this.setRootTag(root);
      // onItemClick ignores source id 1, so every click on the action button goes to
      // the presenter.
      this.clickListener = new ClickForwarder(this, 1);
      // Schedules the first full pass, which also installs the click listener created just above.
      this.invalidateAll();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         // Returns true until executeBindings has cleared every bit.
         if (this.dirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // Replaces the mask with 0x800. Every apply block in executeBindings tests a mask that
         // includes this bit, so all views are rewritten.
         this.dirtyFlags = 2048L;
      }

      this.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No observable fields are tracked, so this never asks for a rebind.
      return false;
   }

   @Override
   public final void onItemClick(int sourceId, View callbackView) {
      // The presenter is read when the click happens, so one set after binding is still used. With
      // no presenter set, the click does nothing.
      RouteStopCardPresenter presenter = this.mPresenter;
      if (presenter != null) {
         presenter.arriveIfLocated();
      }
   }

   @Override
   public void setBreakVisible(boolean active) {
      // The setters' bits are 1 cardVisible, 2 expansionState, 4 showTime, 8 hasTasks, 16
      // breakVisible, 32 planned, 64 timeDisplay, 128 etaShown, 512 scheduled and 1024 presenter.
      this.breakVisible = active;
      synchronized(this) {
         this.dirtyFlags |= 16L;
      }

      this.notifyPropertyChanged(111);
      super.requestRebind();
   }

   @Override
   public void setScheduled(boolean cardVisible) {
      this.scheduled = cardVisible;
      synchronized(this) {
         this.dirtyFlags |= 512L;
      }

      this.notifyPropertyChanged(173);
      super.requestRebind();
   }

   @Override
   public void setPlanned(boolean compact) {
      this.planned = compact;
      synchronized(this) {
         this.dirtyFlags |= 32L;
      }

      this.notifyPropertyChanged(167);
      super.requestRebind();
   }

   @Override
   public void setHasTasks(boolean dimmed) {
      this.hasTasks = dimmed;
      synchronized(this) {
         this.dirtyFlags |= 8L;
      }

      this.notifyPropertyChanged(149);
      super.requestRebind();
   }

   @Override
   public void setExpansionState(StopPoint.ExpansionState expansionState) {
      this.mExpansionState = expansionState;
      synchronized(this) {
         this.dirtyFlags |= 2L;
      }

      this.notifyPropertyChanged(47);
      super.requestRebind();
   }

   @Override
   public void setEtaShown(boolean highlighted) {
      this.etaShown = highlighted;
      synchronized(this) {
         this.dirtyFlags |= 128L;
      }

      this.notifyPropertyChanged(103);
      super.requestRebind();
   }

   @Override
   public void setExtraState(boolean locked) {
   }

   @Override
   public void setTimeDisplay(boolean muted) {
      this.timeDisplay = muted;
      synchronized(this) {
         this.dirtyFlags |= 64L;
      }

      this.notifyPropertyChanged(162);
      super.requestRebind();
   }

   @Override
   public void setShowTime(boolean open) {
      this.showTime = open;
      synchronized(this) {
         this.dirtyFlags |= 4L;
      }

      this.notifyPropertyChanged(96);
      super.requestRebind();
   }

   @Override
   public void setCardVisible(boolean overlayShown) {
      this.cardVisible = overlayShown;
      synchronized(this) {
         this.dirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(246);
      super.requestRebind();
   }

   @Override
   public void setPresenter(RouteStopCardPresenter presenter) {
      this.mPresenter = presenter;
      synchronized(this) {
         // No apply mask includes bit 1024, so a presenter change alone rewrites no view; the new
         // presenter is picked up on the next click.
         this.dirtyFlags |= 1024L;
      }

      this.notifyPropertyChanged(257);
      super.requestRebind();
   }

   @Override
   protected void executeBindings() {
      long dirty;
      synchronized(this) {
         // Takes and clears the mask in one locked step, so a bit set by a concurrent setter
         // survives for the next pass.
         dirty = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      // Each local copies the field on its right, and the local names don't follow the field
      // names; for example, cardVisible holds scheduled.
      boolean overlayShown = this.cardVisible;
      StopPoint.ExpansionState expansionState = this.mExpansionState;
      boolean open = this.showTime;
      boolean dimmed = this.hasTasks;
      boolean active = this.breakVisible;
      boolean compact = this.planned;
      boolean muted = this.timeDisplay;
      boolean highlighted = this.etaShown;
      boolean cardVisible = this.scheduled;
      // 0x801 means cardVisible changed or a full rebind. False gives GONE (8) and true gives
      // VISIBLE (0), applied to the divider view.
      long overlayDirty = dirty & 0x801L;
      int goneVisibility = 8;
      int overlayVisibility;
      if (overlayDirty != 0L) {
         if (overlayDirty != 0L) {
            dirty |= overlayShown ? 140737488355328L : 70368744177664L;
         }

         if (!overlayShown) {
            overlayVisibility = 8;
         } else {
            overlayVisibility = 0;
         }
      } else {
         overlayVisibility = 0;
      }

      // COLLAPSED gives etaText GONE, one address line and a gap_small top margin; any other state
      // gives VISIBLE, two lines and the none dimension. expanded is also the fallback value for
      // notCollapsed further down.
      long expansionDirty = dirty & 0x802L;
      boolean notCollapsed = true;
      int titleVisibility;
      int nameMaxLines;
      float nameTopMargin;
      boolean expanded;
      if (expansionDirty != 0L) {
         StopPoint.ExpansionState collapsedState = StopPoint.ExpansionState.COLLAPSED;
         boolean collapsed = expansionState == collapsedState;
         expanded = expansionState != collapsedState;
         if (expansionDirty != 0L) {
            dirty |= collapsed ? 2251799813685248L : 1125899906842624L;
         }

         if ((dirty & 0x802L) != 0L) {
            long withMaxLines;
            long withTopMargin;
            if (expanded) {
               withMaxLines = dirty | 0x80000000L;
               withTopMargin = 34359738368L;
            } else {
               withMaxLines = dirty | 0x40000000L;
               withTopMargin = 17179869184L;
            }

            dirty = withMaxLines | withTopMargin;
         }

         titleVisibility = collapsed ? 8 : 0;
         nameMaxLines = expanded ? 2 : 1;
         nameTopMargin = this.addressText.getResources().getDimension(expanded ? R.dimen.none : R.dimen.gap_small);
      } else {
         nameMaxLines = 0;
         expanded = false;
         titleVisibility = 0;
         nameTopMargin = 0.0F;
      }

      // showTime picks the action button label: start_your_break when true,
      // infobar_button_i_am_here when false.
      long openDirty = dirty & 0x804L;
      Drawable messageBackground = null;
      String actionText;
      if (openDirty != 0L) {
         if (openDirty != 0L) {
            dirty |= open ? 137438953472L : 68719476736L;
         }

         if (open) {
            actionText = this.actionButton.getResources().getString(R.string.start_your_break);
         } else {
            actionText = this.actionButton.getResources().getString(R.string.infobar_button_i_am_here);
         }
      } else {
         actionText = null;
      }

      // hasTasks true disables the action button and dims its text to white_alpha20; false enables
      // it with white text.
      long dimmedDirty = dirty & 0x808L;
      int actionTextColor;
      boolean actionEnabled;
      if (dimmedDirty != 0L) {
         if (dimmedDirty != 0L) {
            dirty |= dimmed ? 524288L : 262144L;
         }

         actionEnabled = !dimmed;
         actionTextColor = getColorFromResource(this.actionButton, dimmed ? R.color.white_alpha20 : R.color.white);
      } else {
         actionEnabled = false;
         actionTextColor = 0;
      }

      long activeDirty = dirty & 0x830L;
      if (activeDirty != 0L && activeDirty != 0L) {
         dirty |= active ? 8589934592L : 4294967296L;
      }

      // planned true gives gap_xsmall and smedium_text_size; false gives gap_ssmedium and
      // small_text_size.
      long compactDirty = dirty & 0x820L;
      float messageTextSize;
      float bodyGap;
      if (compactDirty != 0L) {
         if (compactDirty != 0L) {
            if (compact) {
               dirty = dirty | 0x8000000L | 0x20000000000L;
            } else {
               dirty = dirty | 0x4000000L | 0x10000000000L;
            }
         }

         if ((dirty & 0x1000L) != 0L) {
            if (compact) {
               dirty |= 0x20000000L;
            } else {
               dirty |= 0x10000000L;
            }
         }

         bodyGap = this.stopNameText.getResources().getDimension(compact ? R.dimen.gap_xsmall : R.dimen.gap_ssmedium);
         messageTextSize = this.stopNumberText.getResources().getDimension(compact ? R.dimen.smedium_text_size : R.dimen.small_text_size);
      } else {
         bodyGap = 0.0F;
         messageTextSize = 0.0F;
      }

      // Records etaShown's branch: when true, 0x8000 feeds the inverted-message step and 0x200000
      // feeds the action button and progress bar steps.
      if ((dirty & 0x8eaL) != 0L) {
         if ((dirty & 0x8a0L) != 0L) {
            dirty |= highlighted ? 32768L : 16384L;
         }

         if ((dirty & 0x8caL) != 0L) {
            dirty |= highlighted ? 2097152L : 1048576L;
         }
      }

      // 0xa00 means scheduled changed; it shows the container or makes it GONE.
      long cardVisibleDirty = dirty & 0xa00L;
      int cardVisibility;
      if (cardVisibleDirty != 0L) {
         if (cardVisibleDirty != 0L) {
            dirty |= cardVisible ? 33554432L : 16777216L;
         }

         if (!cardVisible) {
            cardVisibility = 8;
         } else {
            cardVisibility = 0;
         }
      } else {
         cardVisibility = 0;
      }

      boolean messageInverted;
      // 0x100000000 is the breakVisible-false bit set above, and 0x8000 is etaShown true.
      // messageInverted takes !planned only when 0x8000 is set.
      if ((dirty & 0x100008000L) != 0L) {
         if ((dirty & 0x820L) != 0L) {
            if (compact) {
               dirty = dirty | 0x8000000L | 0x20000000000L;
            } else {
               dirty = dirty | 0x4000000L | 0x10000000000L;
            }
         }

         if ((dirty & 0x1000L) != 0L) {
            if (compact) {
               dirty |= 0x20000000L;
            } else {
               dirty |= 0x10000000L;
            }
         }

         if ((dirty & 0x8000L) != 0L) {
            messageInverted = !compact;
         } else {
            messageInverted = false;
         }
      } else {
         messageInverted = false;
      }

      // Starts as !timeDisplay when etaShown is true (bit 0x200000) and is forced false below when
      // etaShown is false, so it ends as etaShown && !timeDisplay.
      boolean unmutedHighlight = (dirty & 0x200000L) != 0L ? !muted : false;
      long messageDirty = dirty & 0x8a0L;
      if (messageDirty != 0L) {
         // messageInverted ends as etaShown && !planned. For example, etaShown true with planned
         // false gives the black eta background and white text, while planned true gives no
         // background and the gray color. The not-inverted branch sets 0x1000, which enables that
         // gray step.
         if (!highlighted) {
            messageInverted = false;
         }

         if (messageDirty != 0L) {
            long withBackground;
            long withTextColor;
            if (messageInverted) {
               withBackground = dirty | 0x2000L;
               withTextColor = 8796093022208L;
            } else {
               withBackground = dirty | 0x1000L;
               withTextColor = 4398046511104L;
            }

            dirty = withBackground | withTextColor;
         }

         if (messageInverted) {
            messageBackground = AppCompatResources.getDrawable(this.stopNumberText.getContext(), R.drawable.eta_background_black);
         }
      } else {
         messageInverted = false;
      }

      if ((dirty & 0x8caL) != 0L) {
         if (!highlighted) {
            unmutedHighlight = false;
         }

         if ((dirty & 0x8c2L) != 0L) {
            dirty |= unmutedHighlight ? 131072L : 65536L;
         }

         if ((dirty & 0x8c8L) != 0L) {
            dirty |= unmutedHighlight ? 549755813888L : 274877906944L;
         }
      } else {
         unmutedHighlight = false;
      }

      // Visible when breakVisible or planned holds; otherwise INVISIBLE (4), which keeps the
      // view's space.
      long messageVisibilityDirty = dirty & 0x830L;
      int messageVisibility;
      if (messageVisibilityDirty != 0L) {
         boolean messageShown;
         if (active) {
            messageShown = true;
         } else {
            messageShown = compact;
         }

         if (messageVisibilityDirty != 0L) {
            dirty |= messageShown ? 8388608L : 4194304L;
         }

         if (!messageShown) {
            messageVisibility = 4;
         } else {
            messageVisibility = 0;
         }
      } else {
         messageVisibility = 0;
      }

      // Bit 0x20000 is set only when unmutedHighlight is true. notCollapsed is then read fresh
      // from expansionState, so it is right even if the state didn't change this pass; otherwise
      // it falls back to expanded.
      if ((dirty & 0x20000L) != 0L) {
         if (expansionState == StopPoint.ExpansionState.COLLAPSED) {
            notCollapsed = false;
         }

         if ((dirty & 0x802L) != 0L) {
            long withMaxLines;
            long withTopMargin;
            if (notCollapsed) {
               withMaxLines = dirty | 0x80000000L;
               withTopMargin = 34359738368L;
            } else {
               withMaxLines = dirty | 0x40000000L;
               withTopMargin = 17179869184L;
            }

            dirty = withMaxLines | withTopMargin;
         }
      } else {
         notCollapsed = expanded;
      }

      if ((dirty & 0x8000000000L) != 0L && (dirty & 0x808L) != 0L) {
         dirty |= dimmed ? 524288L : 262144L;
      }

      int messageTextColor;
      // The gray text color applies only to the not-inverted case: planned gives gray74, otherwise
      // gray74_alpha70. An inverted message overrides it with white just below.
      if ((dirty & 0x1000L) != 0L) {
         if ((dirty & 0x820L) != 0L) {
            if (compact) {
               dirty = dirty | 0x8000000L | 0x20000000000L;
            } else {
               dirty = dirty | 0x4000000L | 0x10000000000L;
            }
         }

         if ((dirty & 0x1000L) != 0L) {
            if (compact) {
               dirty |= 0x20000000L;
            } else {
               dirty |= 0x10000000L;
            }
         }

         messageTextColor = getColorFromResource(this.stopNumberText, compact ? R.color.gray74 : R.color.gray74_alpha70);
      } else {
         messageTextColor = 0;
      }

      if ((dirty & 0x8a0L) != 0L) {
         if (messageInverted) {
            messageTextColor = getColorFromResource(this.stopNumberText, R.color.white);
         }
      } else {
         messageTextColor = 0;
      }

      // The action button shows only when etaShown is true, timeDisplay is false and the state
      // isn't COLLAPSED; otherwise it is GONE.
      long actionVisibilityDirty = dirty & 0x8c2L;
      int actionVisibility;
      if (actionVisibilityDirty != 0L) {
         if (!unmutedHighlight) {
            notCollapsed = false;
         }

         if (actionVisibilityDirty != 0L) {
            dirty |= notCollapsed ? 562949953421312L : 281474976710656L;
         }

         if (!notCollapsed) {
            actionVisibility = 8;
         } else {
            actionVisibility = 0;
         }
      } else {
         actionVisibility = 0;
      }

      // The progress bar shows only when hasTasks and unmutedHighlight both hold; otherwise it is
      // GONE. For example, etaShown true, timeDisplay false, hasTasks true and a non-collapsed
      // state show both the progress bar and the action button, the button disabled with
      // white_alpha20 text.
      long progressDirty = dirty & 0x8c8L;
      int progressVisibility;
      if (progressDirty != 0L) {
         if (!unmutedHighlight) {
            dimmed = false;
         }

         if (progressDirty != 0L) {
            dirty |= dimmed ? 35184372088832L : 17592186044416L;
         }

         progressVisibility = dimmed ? 0 : goneVisibility;
      } else {
         progressVisibility = 0;
      }

      if ((dirty & 0x808L) != 0L) {
         this.actionButton.setEnabled(actionEnabled);
         this.actionButton.setTextColor(actionTextColor);
      }

      if ((dirty & 0x804L) != 0L) {
         TextViewBindingAdapter.setText(this.actionButton, actionText);
      }

      if ((dirty & 0x8c2L) != 0L) {
         this.actionButton.setVisibility(actionVisibility);
      }

      // The listener instance never changes, so attaching it on full rebinds alone is enough.
      if ((dirty & 0x800L) != 0L) {
         this.actionButton.setOnClickListener(this.clickListener);
      }

      if ((dirty & 0x801L) != 0L) {
         this.divider.setVisibility(overlayVisibility);
      }

      if ((dirty & 0xa00L) != 0L) {
         this.container.setVisibility(cardVisibility);
      }

      if ((dirty & 0x8c8L) != 0L) {
         this.progressBar.setVisibility(progressVisibility);
      }

      if ((dirty & 0x802L) != 0L) {
         this.etaText.setVisibility(titleVisibility);
         this.addressText.setMaxLines(nameMaxLines);
         // In this variant the expansion state sets a top margin, not the bottom margin the other
         // variant uses.
         BindingAdapters.setTopMargin(this.addressText, nameTopMargin);
      }

      if ((dirty & 0x820L) != 0L) {
         BindingAdapters.setStartMargin(this.stopNameText, bodyGap);
         BindingAdapters.setSecondTitleStyle(this.stopNameText, compact);
         TextViewBindingAdapter.setTextSize(this.stopNumberText, messageTextSize);
      }

      if ((dirty & 0x8a0L) != 0L) {
         ViewBindingAdapter.setBackground(this.stopNumberText, messageBackground);
         this.stopNumberText.setTextColor(messageTextColor);
      }

      if ((dirty & 0x830L) != 0L) {
         this.stopNumberText.setVisibility(messageVisibility);
      }

   }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts all ten ids the setters notify with; any other id returns false.
        if (111 == variableId) {
            setBreakVisible((boolean) variable);
        } else if (173 == variableId) {
            setScheduled((boolean) variable);
        } else if (167 == variableId) {
            setPlanned((boolean) variable);
        } else if (149 == variableId) {
            setHasTasks((boolean) variable);
        } else if (47 == variableId) {
            setExpansionState((StopPoint.ExpansionState) variable);
        } else if (103 == variableId) {
            setEtaShown((boolean) variable);
        } else if (162 == variableId) {
            setTimeDisplay((boolean) variable);
        } else if (96 == variableId) {
            setShowTime((boolean) variable);
        } else if (246 == variableId) {
            setCardVisible((boolean) variable);
        } else if (257 == variableId) {
            setPresenter((RouteStopCardPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEtaOnly(boolean etaOnly) {
        // No view of this layout variant is bound to etaOnly.
    }
}
