/*
 * Interface that supplies the summary text for a given Preference.
 */
package unnamed;

import androidx.preference.Preference;

public interface SummaryProvider {
	public CharSequence getSummaryText(Preference preference);
}
