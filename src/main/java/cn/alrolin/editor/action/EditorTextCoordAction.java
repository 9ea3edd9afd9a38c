/*
 * Stores the settings for an action that fills a target variable from an EditorTextInfo. The
 * settings include an optional deviation variable, a save-all flag and an optional index variable.
 * createAction turns the text info into the TextCoordTaskAction form via toTextInfo(task),
 * resolves each variable through task.findVariable, and attaches the index only when save-all is
 * off. The JSON constructor reads the optional ids only when their keys exist, and toJson writes
 * them only when they are non-null. This keeps "absent" stable across a save and reload. detail
 * picks one of three resource strings depending on the text info's text variable.
 */
package cn.alrolin.editor.action;

import cn.alrolin.editor.EditorScript;
import cn.alrolin.editor.EditorVariable;
import cn.alrolin.editor.EditorItem;
import cn.alrolin.editor.model.EditorTextInfo;
import cn.alrolin.framework.AETask;
import cn.alrolin.ltlibrary.HtmlUtils;

import com.waiwlh.cn.R;

import i.TaskAction;
import i.TextCoordTaskAction;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class EditorTextCoordAction extends IEditorAction {
    /**
     * Target variable: resolved into TextCoordTaskAction.variable and saved as var_id;
     * createAction, toJson and detail all need it to be non-null.
     */
    private EditorVariable mVariable;

    /**
     * Supplies the text settings and is also checked first for variable references in
     * checkVariableUseage.
     */
    private EditorTextInfo mTextInfo;
    /**
     * Optional; when null, TextCoordTaskAction.deviation is left unset and no deviation_id is
     * saved.
     */
    private EditorVariable mDeviation;
    /**
     * When true, any index variable is ignored at build time, although it is still saved.
     */
    private boolean mSaveAll;
    /**
     * Read only from index_id, and used in createAction only while mSaveAll is false.
     */
    private EditorVariable mIndexVariable;

    public EditorTextCoordAction(EditorScript editorScript) {
        super(editorScript);
    }

    @Override
    public TaskAction createAction(AETask task) {
        TextCoordTaskAction action = new TextCoordTaskAction();
        // The text info is converted against the running task, so any variables inside it are
        // resolved from that task as well.
        action.textInfo = mTextInfo.toTextInfo(task);
        action.variable = task.findVariable(mVariable.getId());
        action.saveAll = mSaveAll;
        // For example, with mSaveAll false and an index variable set, TextCoordTaskAction.index
        // gets that variable; with mSaveAll true, index stays unset even if the index variable is
        // present.
        if (!action.saveAll && mIndexVariable != null) {
            action.index = task.findVariable(mIndexVariable.getId());
        }
        if (mDeviation != null)
            action.deviation = task.findVariable(mDeviation.getId());
        return action;
    }

    @Override
    public boolean checkImageUseage(String id) {
        return false;
    }

    @Override
    public boolean checkColorUseage(String id) {
        return false;
    }

    @Override
    public boolean checkVariableUseage(String id) {
        // Checks the text info before the action's own variables, and any single match returns
        // true immediately.
        if (mTextInfo != null && mTextInfo.checkVariableUseage(id)) {
            return true;
        }
        if (mVariable != null && mVariable.getId().equals(id))
            return true;

        if (mDeviation != null && mDeviation.getId().equals(id))
            return true;
        if (mIndexVariable != null && mIndexVariable.getId().equals(id))
            return true;
        return false;
    }

    @Override
    public boolean checkLabelUseage(String id) {
        return false;
    }

    @Override
    public boolean checkGestureUseage(String id) {
        return false;
    }

    public EditorTextCoordAction(EditorScript editorScript, JSONObject object) {
        super(editorScript, object);
        // Reads text_info with optJSONObject and passes the result to the EditorTextInfo
        // constructor as is.
        JSONObject textInfo = object.optJSONObject("text_info");

        mVariable = editorScript.getVariable(object.optString("var_id"));
        mTextInfo = new EditorTextInfo(editorScript, textInfo);

        // The has check keeps mDeviation null when the key is missing, instead of looking up an id
        // from optString.
        if (object.has("deviation_id")) {
            mDeviation = editorScript.getVariable(object.optString("deviation_id"));
        }
        mSaveAll = object.optBoolean("save_all");
        if (object.has("index_id")) {
            mIndexVariable = editorScript.getVariable(object.optString("index_id"));
        }
    }

    @Override
    public boolean cvsEquals(EditorItem o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EditorTextCoordAction action = (EditorTextCoordAction) o;

        // The index variable uses EditorVariable.checkSameVariable, while the other variables use
        // EditorItem.isSameCVS and the text info uses EditorItem.cvsEquals.
        return mSaveAll == action.mSaveAll &&
               EditorItem.isSameCVS(mVariable, action.mVariable) &&
               EditorItem.cvsEquals(mTextInfo, action.mTextInfo) &&
               EditorItem.isSameCVS(mDeviation, action.mDeviation) &&
               EditorVariable.checkSameVariable(mIndexVariable, action.mIndexVariable);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mVariable, mTextInfo, mDeviation, mSaveAll, mIndexVariable);
    }

    @Override
    public JSONObject toJson(boolean forRun) {
        JSONObject result = super.toJson(forRun);
        try {
            mVariable.setUsed();
            result.put("var_id", mVariable.getId());
            // Unlike the variables, the text info is stored as a nested object from its own
            // toJson.
            result.put("text_info", mTextInfo.toJson());
            // The optional ids are written only when set, matching the has checks in the JSON
            // constructor.
            if (mDeviation != null) {
                mDeviation.setUsed();
                result.put("deviation_id", mDeviation.getId());
            }
            if (mIndexVariable != null) {
                mIndexVariable.setUsed();
                result.put("index_id", mIndexVariable.getId());
            }
            // save_all is always written, so a reload reads it directly instead of falling back to
            // optBoolean's false.
            result.put("save_all", mSaveAll);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public EditorVariable getVariable() {
        return mVariable;
    }

    public void setVariable(EditorVariable mVariable) {
        this.mVariable = mVariable;
    }

    public EditorTextInfo getTextInfo() {
        return mTextInfo;
    }

    public void setTextInfo(EditorTextInfo mTextInfo) {
        this.mTextInfo = mTextInfo;
    }

    @Override
    public int getType() {
        return 27;
    }

    @Override
    public String detail() {
        String var = HtmlUtils.colorText(mVariable.getName(), "#349FEF");
        // Three cases: with no text variable, the error string is returned. A named text variable
        // has its name passed through HtmlUtils.colorText with "#349FEF". An unnamed one has its
        // value passed with "#2C55B7" into a different brief string.
        if (mTextInfo.getTextVariable() == null) {
            return mScript.getContext().getString(R.string.save_textcoord_error);
        } else if (mTextInfo.getTextVariable().hasName()) {
            String br = HtmlUtils.colorText(mTextInfo.getTextVariable().getName(), "#349FEF");
            return mScript.getContext().getString(R.string.save_textcoord_brain_brief, var, br);
        } else {
            String br = HtmlUtils.colorText(mTextInfo.getTextVariable().getValue(), "#2C55B7");
            return mScript.getContext().getString(R.string.save_textcoord_brief, var, br);
        }
    }

    public EditorVariable getDeviation() {
        return mDeviation;
    }

    public void setDeviation(EditorVariable deviation) {
        this.mDeviation = deviation;
    }

    public boolean isSaveAll() {
        return mSaveAll;
    }

    public void setSaveAll(boolean sa) {
        this.mSaveAll = sa;
    }

    public EditorVariable getIndexVariable() {
        return mIndexVariable;
    }

    public void setIndexVariable(EditorVariable mIndexVariable) {
        this.mIndexVariable = mIndexVariable;
    }
}
