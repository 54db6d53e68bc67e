/*
 * Read-only configuration of a scene notification's text, colours, logo, button, sound, vibration
 * and show mode; boxed return types let any value be null.
 */
package app.lifecycle;

/**
 * 场景通知的配置信息
 */
public interface SceneConfig {

	String getContentText();

	Boolean isLogoVisible();

	String getContent();

	String getSound();

	Integer getShowMode();

	String getButtonVisibility();

	Integer getTitleColor();

	Integer getVibratePattern();

	String getButtonText();

	Integer getButtonTextColor();

	Integer getLogoResource();

	Integer getBackground();

	Integer getContentColor();

	Integer getButtonBackground();
}
