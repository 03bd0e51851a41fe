/*
 * Immutable footer values (a year string, a company string and a rate-us flag) that compare, hash
 * and print by all three.
 */
package via.driver.menu2;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FooterUiData {
	@NotNull
	private final String year;

	@NotNull
	private final String company;
	/**
	 * Read through isRateUsVisible(); it takes part in equals and hashCode along with both
	 * strings.
	 */
	private final boolean isRateUsVisible;

	public final boolean isRateUsVisible() {
		return this.isRateUsVisible;
	}

	@NotNull
	public final String getCompany() {
		return this.company;
	}

	@NotNull
	public final String getYear() {
		return this.year;
	}

	/**
	 * True for the same object, or for another FooterUiData with equal year, equal company and the
	 * same flag.
	 */
	@Override
	public boolean equals(@Nullable Object o) {
		if (this != o) {
			if (o instanceof FooterUiData) {
				FooterUiData other = (FooterUiData) o;
				if (Intrinsics.areEqual(this.year, other.year) && Intrinsics.areEqual(this.company, other.company)
						&& this.isRateUsVisible == other.isRateUsVisible) {
					return true;
				}
			}
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Folds as (yearHash × 31 + companyHash) × 31 + (1 if the flag is set, else 0), so two
	 * instances that differ only in the flag differ by exactly 1.
	 */
	@Override
	public int hashCode() {
		String year = this.year;
		int result = ((year != null) ? year.hashCode() : 0) * 31;
		String company = this.company;
		result = (result + ((company != null) ? company.hashCode() : 0)) * 31;
		int rateUsHash = this.isRateUsVisible ? 1 : 0;
		if (rateUsHash != 0) {
			rateUsHash = 1;
		}

		return result + rateUsHash;
	}

	@Override
	@NotNull

	public String toString() {
		return "FooterUiData(year=" + this.year + ", company=" + this.company + ", isRateUsVisible="
				+ this.isRateUsVisible + ")";
	}

	public FooterUiData(@NotNull String year, @NotNull String company, boolean isRateUsVisible) {
		this.year = year;
		this.company = company;
		this.isRateUsVisible = isRateUsVisible;
	}
}
