package scene.display;

import java.io.Serializable;
import java.util.Map;

/**
 * The request of one scene pop-up: which scene, what triggered it and how often it has shown, plus
 * the style the alert/page/tips pages draw it with. Also the base of the weather pull-alert bean.
 */
public class SceneParams implements Serializable {
    public String scene;
    public String trigger;
    public Integer count;

    public String title;
    public String content;
    public String buttonText;
    public int titleColor;
    public int contentColor;
    public int buttonTextColor;
    public int backgroundRes;
    public int closeIconRes;
    public int buttonBackgroundRes;
    public Integer imageRes;
    public boolean isAnimation;
    public int lottieRepeatCount;
    public String lottieImageFolder;
    public String lottieFilePath;
    public Map<String, String> mExtraMap;
}
