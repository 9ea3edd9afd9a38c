package h;

/**
 * A label of the script's recognition model, {"id","name"}.
 */
public class ScriptLabel {
    public String id;
    public String name;

    public ScriptLabel(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
