/*
 * Styling that a scene notification is drawn with; a null value lets a fallback source supply it.
 */
package app.lifecycle;

import android.net.Uri;

import androidx.annotation.DrawableRes;

/**
 * 场景通知的样式设置
 */
public interface SceneSettings {

	/**
	 * SceneNotifierImpl refuses MODE_NONE, treats MODE_SILENT as quiet, and treats any other mode
	 * as sounding.
	 */
	int MODE_NONE = 0;

	int MODE_SILENT = 1;

	int MODE_SOUND = 2;

	Integer getTitleColor();

	Boolean isLogoVisible();

	Integer getShowMode();

	long[] getVibratePattern();

	String getButtonText();

	Integer getButtonTextColor();

	@DrawableRes Integer getBackground();

	String getContent();

	String getTitle();

	@DrawableRes Integer getButtonBackground();

	@DrawableRes Integer getLogoResource();

	Integer getContentColor();

	Uri getSound();

	Boolean isButtonVisible();
}
