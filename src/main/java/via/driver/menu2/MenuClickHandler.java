/*
 * Routes menu clicks to two callbacks given at construction. List item clicks go to one and footer
 * clicks to the other, each called directly on the caller's thread with the clicked type.
 */
package via.driver.menu2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class MenuClickHandler {
	@NotNull
	private final Function1<ListItemType, Unit> listItemClickListener;

	@NotNull
	private final Function1<FooterClickType, Unit> footerClickListener;

	public final void onFooterClick(@NotNull FooterClickType clickType) {
		// checkNotNullParameter rejects a null click type here, before the listener runs.
		Intrinsics.checkNotNullParameter(clickType, "clickType");
		this.footerClickListener.invoke(clickType);
	}

	public final void onListItemClick(@NotNull ListItemType clickType) {
		Intrinsics.checkNotNullParameter(clickType, "clickType");
		this.listItemClickListener.invoke(clickType);
	}

	/**
	 * Both listeners are checked for null at construction, so a missing one fails here rather than
	 * at the first click.
	 */
	@SuppressWarnings("unchecked")
	public MenuClickHandler(@NotNull Function1<? super ListItemType, Unit> listItemClickListener,
			@NotNull Function1<? super FooterClickType, Unit> footerClickListener) {
		Intrinsics.checkNotNullParameter(listItemClickListener, "listItemClickListener");
		Intrinsics.checkNotNullParameter(footerClickListener, "footerClickListener");
		// The casts drop the wildcard so the fields can be invoked with a ListItemType or
		// FooterClickType; a function declared for a supertype still accepts these values.
		this.listItemClickListener = (Function1<ListItemType, Unit>) listItemClickListener;
		this.footerClickListener = (Function1<FooterClickType, Unit>) footerClickListener;
	}
}
