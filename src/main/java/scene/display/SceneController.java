package scene.display;

/**
 * Set by the scene receiver when the screen goes off and it starts a lock page; a lock page
 * clears it once it has stayed started for a second.
 */
public class SceneController {
    public static boolean enabled = true;
}
