/*
 * Before the base context is attached, wraps it with Lokalise when that is configured. Otherwise
 * it applies the locale to the given context and attaches that context itself.
 */
package via.driver.general;

import android.content.Context;

import androidx.lifecycle.LifecycleService;

import via.driver.general.localization.LokaliseManager;
import via.driver.viewmodel.LocaleContextWrapper;

public abstract class BaseViaApplication extends LifecycleService {
  @Override
  protected void attachBaseContext(Context base) {
    if (LokaliseManager.getInstance().isConfigured()) {
      base = LokaliseManager.getInstance().wrapContext(base);
    } else {
      LocaleContextWrapper.Companion.applyLocale(base);
    }
    super.attachBaseContext(base);
  }
}
