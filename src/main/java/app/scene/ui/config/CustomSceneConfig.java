package app.scene.ui.config;

/**
 * A custom scene: the texts and logo of its card, and no style of its own (the page keeps its
 * layout's colours and backgrounds).
 */
public class CustomSceneConfig extends AlertSceneConfig {

    public CustomSceneConfig(String key) {
        super(key);
    }

    @Override
    public Integer getTitleColor() {
        return null;
    }

    @Override
    public Integer getButtonTextColor() {
        return null;
    }

    @Override
    public Integer getBackground() {
        return null;
    }

    @Override
    public Integer getContentColor() {
        return null;
    }

    @Override
    public Integer getButtonBackground() {
        return null;
    }
}
