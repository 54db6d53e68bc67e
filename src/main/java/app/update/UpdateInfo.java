/*
 * Holds one update offer read from the server's JSON reply: title, text, package URL, update type,
 * version name and code. UpdateManager builds it with parse, checks its string fields are
 * non-empty, and acts on updateType.
 */
package app.update;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInfo {
    public String title;
    public String content;
    public String fileUrl;
    public int updateType;
    public String versionName;
    public int code;

    /**
     * Reads the keys in order, title through code; the first missing or mistyped key throws, is
     * printed, and stops reading, so fields set before it keep their values and the rest stay null
     * or 0. An object is returned in every case, never null.
     */
    public static UpdateInfo parse(@NonNull JSONObject json) {
        UpdateInfo info = new UpdateInfo();
        try {
            info.setTitle(json.getString("title"));
            info.setContent(json.getString("content"));
            info.setFileUrl(json.getString("file_url"));
            info.setUpdateType(json.getInt("updatetype"));
            info.setVersionName(json.getString("versionname"));
            info.setCode(json.getInt("code"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    public int getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getUpdateType() {
        return updateType;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
