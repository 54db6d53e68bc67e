package scene.display;

import java.io.Serializable;
import java.util.Map;

/**
 * What a scene pop-up shows: the scene and its trigger, the texts, colours and resources of the
 * page, and extras such as "key_package". Passed to the pages in the "bean" extra.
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
