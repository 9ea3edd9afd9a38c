/*
 * Holds the editor settings of a step that finds an image and stores its coordinates in a
 * variable, with optional search, offset and index variables and a save-all flag. The JSON
 * constructor reads these by key, and toJson writes them back under the same keys and flags each
 * referenced variable as used. createAction builds an ImageCoordTaskAction by resolving each
 * reference in the task: the image by name and the variables by id. The check*Useage methods
 * report which variables or image the step refers to.
 */
package cn.alrolin.editor.action;

import cn.alrolin.editor.EditorImage;
import cn.alrolin.editor.EditorScript;
import cn.alrolin.editor.EditorVariable;
import cn.alrolin.editor.EditorItem;
import cn.alrolin.framework.AETask;
import cn.alrolin.ltlibrary.HtmlUtils;

import com.waiwlh.cn.R;

import i.TaskAction;
import i.ImageCoordTaskAction;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存图片坐标
 */
public class EditorImageCoordAction extends IEditorAction {
    private EditorImage mEditorImage;//查找图片信息
    private EditorVariable mSearch = null;//查找变量
    private EditorVariable mDeviation = null;//偏移坐标
    private EditorVariable mVariable;//保存的变量坐标
    private EditorVariable mIndexVariable;//保存的索引
    private boolean mSaveAll = false;//是否保存全部

    public EditorImageCoordAction(EditorScript script, JSONObject json) {
        super(script, json);
        // var_id and image_id are read without a has check, unlike the optional keys below; later
        // methods dereference mVariable and mEditorImage directly, so both must be set before
        // createAction, toJson or detail is called.
        mVariable = script.getVariable(json.optString("var_id"));
        mEditorImage = script.getImageInfo(json.optString("image_id"));
        if (json.has("search_id")) {
            mSearch = script.getVariable(json.optString("search_id"));
        }
        if (json.has("deviation_id")) {
            mDeviation = script.getVariable(json.optString("deviation_id"));
        }
        // optBoolean gives false when save_all is missing, the same as the field default.
        mSaveAll = json.optBoolean("save_all");
        if (json.has("index_id")) {
            mIndexVariable = script.getVariable(json.optString("index_id"));
        }
    }

    /**
     * Leaves the image and target variable unset; setVariable and setEditorImage must be called
     * before the step reaches createAction, toJson or detail.
     */
    public EditorImageCoordAction(EditorScript script) {
        super(script);
    }

    @Override
    public TaskAction createAction(AETask task) {
        ImageCoordTaskAction action = new ImageCoordTaskAction();
        // The target variable is found by id and the image by name, both without null checks.
        action.variable = task.findVariable(mVariable.getId());
        action.image = task.findImage(mEditorImage.getName());
        if (mSearch != null) {
            action.search = task.findVariable(mSearch.getId());
        }
        if (mDeviation != null) {
            action.deviation = task.findVariable(mDeviation.getId());
        }
        action.saveAll = mSaveAll;
        // The index variable is passed on only when not saving all, so with saveAll true
        // action.index stays unset even if an index variable was chosen.
        if (!mSaveAll && mIndexVariable != null) {
            action.index = task.findVariable(mIndexVariable.getId());
        }
        return action;
    }

    @Override
    public JSONObject toJson(boolean deep) {
        JSONObject json = super.toJson(deep);
        try {
            // If a put throws, the remaining keys are skipped, but the object built so far is
            // still returned after the trace is printed.
            json.put("image_id", mEditorImage.getId());
            mVariable.setUsed();
            json.put("var_id", mVariable.getId());
            if (mSearch != null) {
                mSearch.setUsed();
                json.put("search_id", mSearch.getId());
            }
            if (mDeviation != null) {
                mDeviation.setUsed();
                json.put("deviation_id", mDeviation.getId());
            }
            // The index id is saved regardless of mSaveAll, so a chosen index variable survives a
            // save and reload while save-all is on.
            if (mIndexVariable != null) {
                mIndexVariable.setUsed();
                json.put("index_id", mIndexVariable.getId());
            }
            json.put("save_all", mSaveAll);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public boolean checkVariableUseage(String name) {
        if (mSearch != null && mSearch.getId().equals(name)) {
            return true;
        }
        if (mDeviation != null && mDeviation.getId().equals(name)) {
            return true;
        }
        if (mVariable != null && mVariable.getId().equals(name)) {
            return true;
        }
        return mIndexVariable != null && mIndexVariable.getId().equals(name);
    }

    @Override
    public boolean checkImageUseage(String name) {
        // Compares by image id, while createAction looks the image up by name.
        return mEditorImage.getId().equals(name);
    }

    @Override
    public boolean checkLabelUseage(String name) {
        return false;
    }

    @Override
    public boolean checkColorUseage(String name) {
        return false;
    }

    @Override
    public boolean checkGestureUseage(String name) {
        return false;
    }

    @Override
    public boolean cvsEquals(EditorItem obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        EditorImageCoordAction that = (EditorImageCoordAction) obj;
        // Equal only when the save-all flag and every reference match; references are compared
        // through EditorItem helpers rather than by identity.
        return mSaveAll == that.mSaveAll
                && EditorItem.isSameCVS(mVariable, that.mVariable)
                && EditorItem.isSameCVS(mEditorImage, that.mEditorImage)
                && EditorItem.isSameCVS(mSearch, that.mSearch)
                && EditorItem.isSameCVS(mDeviation, that.mDeviation)
                && EditorItem.cvsEquals(mIndexVariable, that.mIndexVariable);
    }

    @Override
    public String detail() {
        // The summary shows the variable name and the image name in two colours, passed to the
        // save_coord_brief format in the order variable, then image.
        String text_name = HtmlUtils.colorText(mEditorImage.getName(), "#EFBD34");
        String variable_name = HtmlUtils.colorText(mVariable.getName(), "#349FEF");
        return mScript.getContext().getString(R.string.save_coord_brief, variable_name, text_name);
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mVariable, mEditorImage, mSearch, mDeviation, mSaveAll, mIndexVariable);
    }

    public EditorVariable getDeviation() {
        return mDeviation;
    }

    public EditorImage getEditorImage() {
        return mEditorImage;
    }

    public EditorVariable getIndexVariable() {
        return mIndexVariable;
    }

    public EditorVariable getSearch() {
        return mSearch;
    }

    public EditorVariable getVariable() {
        return mVariable;
    }

    public boolean isSaveAll() {
        return mSaveAll;
    }

    public void setDeviation(EditorVariable deviation) {
        mDeviation = deviation;
    }

    public void setEditorImage(EditorImage editorImage) {
        mEditorImage = editorImage;
    }

    public void setIndexVariable(EditorVariable indexVariable) {
        mIndexVariable = indexVariable;
    }

    public void setSaveAll(boolean saveAll) {
        mSaveAll = saveAll;
    }

    public void setSearch(EditorVariable search) {
        mSearch = search;
    }

    public void setVariable(EditorVariable variable) {
        mVariable = variable;
    }
}
