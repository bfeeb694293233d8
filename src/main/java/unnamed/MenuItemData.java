/*
 * Holds the display and navigation data for one menu entry: title, subtitle, id, safety-level
 * icon, a click listener and a target settings screen class. Fields are public and mutable, and
 * the getters return them as stored.
 */
package unnamed;

import android.view.View;

public final class MenuItemData {
	public String title;
	public String subtitle;
	public String id;
	public SafetyLevel icon;
	public Class<? extends BaseSettingsScreen> targetClass;
	public View.OnClickListener clickListener;

	/**
	 * Parameter order differs from field order because id comes before subtitle, so callers
	 * passing two strings must not swap them.
	 */
	public MenuItemData(String title, String id, String subtitle, SafetyLevel icon, View.OnClickListener clickListener,
				 Class<? extends BaseSettingsScreen> targetClass) {
		this.title = title;
		this.subtitle = subtitle;
		this.id = id;
		this.icon = icon;
		this.clickListener = clickListener;
		this.targetClass = targetClass;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public View.OnClickListener getClickListener() {
		return clickListener;
	}

	public String getId() {
		return id;
	}

	public SafetyLevel getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	public Class<? extends BaseSettingsScreen> getTargetClass() {
		return targetClass;
	}

}
