/*
 * Drives a connectivity status bar from four variables: a ConnectivityStatus and flags for
 * internet availability, server reachability and reconnecting. Each setter stores its value, sets
 * its own dirty bit, notifies its property id and requests a rebind. executeBindings snapshots and
 * clears the bits, derives visibility, text and color for the status dot, title, message and
 * container, and writes only the views whose input bits are dirty. Input bits are 0x1 status, 0x2
 * serverReachable, 0x4 internetAvailable, 0x8 reconnecting and 0x10 full invalidation; combined
 * masks such as 0x1d choose which derivations run.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import via.driver.model.network.ConnectivityStatus;
import via.viavan.driver.R;

public class ConnectivityBarBindingImpl extends ConnectivityBarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The messages layout is found by id into slot 4 of the five-slot array filled by
        // mapBindings.
        sViewsWithIds.put(R.id.messages_layout, 4);
    }

    private long mDirtyFlags = -1;

    public ConnectivityBarBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ConnectivityBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[4]
            , (View) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (ConstraintLayout) bindings[0]
            );
        this.statusDot.setTag(null);
        this.statusTitle.setTag(null);
        this.statusMessage.setTag(null);
        this.statusContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x10 is part of every apply mask in executeBindings, so a full invalidation
            // rewrites every view.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void setConnectivityStatus(@Nullable ConnectivityStatus value) {
        // Each setter follows this pattern with its own bit and property id (26 status, 128
        // internet, 140 server, 141 reconnecting), and these ids match setVariable.
        this.mConnectivityStatus = value;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setInternetAvailable(boolean value) {
        this.mInternetAvailable = value;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(128);
        super.requestRebind();
    }

    @Override
    public void setServerReachable(boolean value) {
        this.mServerReachable = value;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(140);
        super.requestRebind();
    }

    @Override
    public void setReconnecting(boolean value) {
        this.mReconnecting = value;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(141);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConnectivityStatus connectivityStatus = this.mConnectivityStatus;
        boolean serverReachable = this.mServerReachable;
        boolean internetAvailable = this.mInternetAvailable;
        boolean reconnecting = this.mReconnecting;
        boolean messageVisible = true;
        int messageVisibility = View.VISIBLE;
        ConnectivityStatus.ConnectivityState currentState;
        boolean isConnected;
        boolean isNotConnected;
        boolean noInternet;

        // the extra dirty bits only record which branch of each conditional was taken
        if ((dirtyFlags & 0x1dL) != 0) {
            // A null status leaves currentState null, which counts as not connected and as neither
            // NO_INTERNET_CONNECTION nor NO_VIA_SERVER_RESPONSE.
            if (connectivityStatus != null) {
                currentState = connectivityStatus.getCurrentConnectivityStatus();
            } else {
                currentState = null;
            }
            if ((dirtyFlags & 0x15L) != 0) {
                // isConnected is computed here only when status, internet or a full invalidation
                // is dirty; otherwise it stays false until the reconnecting branch further down
                // recomputes it.
                isConnected = currentState == ConnectivityStatus.ConnectivityState.CONNECTED;
                if (isConnected) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            } else {
                isConnected = false;
            }
            // For a connected state the 0x80 bit set below is what later lets the
            // internet-dependent message branches take effect.
            isNotConnected = currentState != ConnectivityStatus.ConnectivityState.CONNECTED;
            if ((dirtyFlags & 0x1dL) != 0) {
                if (isNotConnected) {
                    dirtyFlags |= 0x40L | 0x100L;
                } else {
                    dirtyFlags |= 0x20L | 0x80L;
                }
            }
            if ((dirtyFlags & 0x11L) != 0) {
                noInternet = currentState == ConnectivityStatus.ConnectivityState.NO_INTERNET_CONNECTION;
                if (noInternet) {
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                }
            } else {
                noInternet = false;
            }
        } else {
            currentState = null;
            isNotConnected = false;
            noInternet = false;
            isConnected = false;
        }

        int dotVisibility;
        if ((dirtyFlags & 0x12L) != 0) {
            if (serverReachable) {
                dirtyFlags |= 0x40000000L;
            } else {
                dirtyFlags |= 0x20000000L;
            }
            // The dot is VISIBLE when the server is reachable and GONE otherwise.
            dotVisibility = serverReachable ? View.VISIBLE : View.GONE;
        } else {
            dotVisibility = 0;
        }
        if ((dirtyFlags & 0x19L) != 0) {
            if (reconnecting) {
                dirtyFlags |= 0x1000000L;
            } else {
                dirtyFlags |= 0x800000L;
            }
        }

        String fallbackMessage;
        // Resolved only when the state is not NO_INTERNET_CONNECTION (bit 0x8000000):
        // NO_VIA_SERVER_RESPONSE selects topbar_text_reconnecting, and any other state, including
        // CONNECTED or null, selects topbar_text_low_gps.
        if ((dirtyFlags & 0x8000000L) != 0) {
            boolean noServerResponse = currentState == ConnectivityStatus.ConnectivityState.NO_VIA_SERVER_RESPONSE;
            if (noServerResponse) {
                dirtyFlags |= 0x400000L;
            } else {
                dirtyFlags |= 0x200000L;
            }
            fallbackMessage = this.statusMessage.getResources()
                    .getString(noServerResponse ? R.string.topbar_text_reconnecting : R.string.topbar_text_low_gps);
        } else {
            fallbackMessage = null;
        }
        if ((dirtyFlags & 0xa0L) != 0 && (dirtyFlags & 0x80L) != 0) {
            if (internetAvailable) {
                dirtyFlags |= 0x1000L;
            } else {
                dirtyFlags |= 0x800L;
            }
        }

        boolean showWarning;
        if ((dirtyFlags & 0x1dL) != 0) {
            // Example: state CONNECTED with internetAvailable false and reconnecting false gives
            // showWarning false and showContainer false, so the whole container is GONE; a
            // not-connected state always shows it.
            showWarning = isNotConnected || internetAvailable;
            if (showWarning) {
                dirtyFlags |= 0x4000L;
            } else {
                dirtyFlags |= 0x2000L;
            }
        } else {
            showWarning = false;
        }
        // NO_INTERNET_CONNECTION shows topbar_text_check_connection and any other state shows the
        // fallback chosen above; when status is not dirty the text is null, but it is then not
        // applied either.
        String statusText = (dirtyFlags & 0x11L) != 0
                ? noInternet ? this.statusMessage.getResources().getString(R.string.topbar_text_check_connection) : fallbackMessage
                : null;
        if ((dirtyFlags & 0x2000L) != 0 && (dirtyFlags & 0x19L) != 0) {
            if (reconnecting) {
                dirtyFlags |= 0x1000000L;
            } else {
                dirtyFlags |= 0x800000L;
            }
        }

        int containerVisibility;
        if ((dirtyFlags & 0x1dL) != 0) {
            boolean showContainer = showWarning || reconnecting;
            if (showContainer) {
                dirtyFlags |= 0x40000L;
            } else {
                dirtyFlags |= 0x20000L;
            }
            containerVisibility = showContainer ? View.VISIBLE : View.GONE;
        } else {
            containerVisibility = 0;
        }
        // When only reconnecting changed (dirty 0x8), the 0x15 check above left isConnected false;
        // bit 0x1000000, set when reconnecting is true, recomputes it so the title can still
        // appear.
        if ((dirtyFlags & 0x1000000L) != 0) {
            isConnected = currentState == ConnectivityStatus.ConnectivityState.CONNECTED;
            if ((dirtyFlags & 0x15L) != 0) {
                if (isConnected) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            }
        }
        if ((dirtyFlags & 0x4000000L) != 0 && (dirtyFlags & 0x80L) != 0) {
            if (internetAvailable) {
                dirtyFlags |= 0x1000L;
            } else {
                dirtyFlags |= 0x800L;
            }
        }

        int messageColor;
        if ((dirtyFlags & 0x15L) != 0) {
            // The message turns red_top_bar_warning only when connected with internet available;
            // otherwise it is white.
            boolean warningColor = isConnected && internetAvailable;
            if (warningColor) {
                dirtyFlags |= 0x10000L;
            } else {
                dirtyFlags |= 0x8000L;
            }
            messageColor = getColorFromResource(this.statusMessage, warningColor ? R.color.red_top_bar_warning : R.color.white);
        } else {
            messageColor = 0;
        }

        boolean showMessageWhenConnected;
        // Bit 0x1000 is set only for a connected state with internet available, so the message
        // shown while connected also requires reconnecting to be false.
        if ((dirtyFlags & 0x1000L) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                if (reconnecting) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
            showMessageWhenConnected = !reconnecting;
        } else {
            showMessageWhenConnected = false;
        }
        // Clears the flag for a not-connected state or when there is no internet, whichever path
        // set it.
        if ((dirtyFlags & 0x80L) == 0 || !internetAvailable) {
            showMessageWhenConnected = false;
        }

        int titleVisibility;
        if ((dirtyFlags & 0x19L) != 0) {
            // The title appears only while reconnecting from a CONNECTED state; for example,
            // reconnecting true with state NO_INTERNET_CONNECTION keeps it GONE.
            boolean showTitle = reconnecting && isConnected;
            if (showTitle) {
                dirtyFlags |= 0x400L;
            } else {
                dirtyFlags |= 0x200L;
            }
            titleVisibility = showTitle ? View.VISIBLE : View.GONE;
        } else {
            titleVisibility = 0;
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            // Not-connected states keep the message visible, while connected ones show it only
            // with internet available and not reconnecting; for example, CONNECTED, internet true
            // and reconnecting false gives a VISIBLE message in red.
            if (!isNotConnected) {
                messageVisible = showMessageWhenConnected;
            }
            if (messageVisible) {
                dirtyFlags |= 0x100000L;
            } else {
                dirtyFlags |= 0x80000L;
            }
            if (!messageVisible) {
                messageVisibility = View.GONE;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x12L) != 0) {
            // Like each write below, this runs only when a bit of its input mask is dirty, so the
            // 0 defaults from skipped branches never reach the views.
            this.statusDot.setVisibility(dotVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.statusTitle.setVisibility(titleVisibility);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.statusMessage, statusText);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            this.statusMessage.setTextColor(messageColor);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            this.statusMessage.setVisibility(messageVisibility);
            this.statusContainer.setVisibility(containerVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The boolean casts unbox their argument, so a null or non-Boolean value for ids 128, 140
        // or 141 throws instead of returning false.
        if (26 == variableId) {
            setConnectivityStatus((ConnectivityStatus) variable);
        } else if (128 == variableId) {
            setInternetAvailable((boolean) variable);
        } else if (140 == variableId) {
            setServerReachable((boolean) variable);
        } else if (141 == variableId) {
            setReconnecting((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
