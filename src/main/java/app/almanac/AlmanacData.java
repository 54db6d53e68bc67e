/*
 * Parses one almanac JSON document into its year, month and day sections and exposes getters that
 * each read one string field from one of those sections. Every getter goes through
 * JsonUtil.getString with an empty-string fallback. Most fields come from the day section, a few
 * from the month or year section. getSuitableAndAvoid is the only getter that reshapes its text
 * rather than returning it as read.
 */
package app.almanac;

import android.text.TextUtils;

import app.lib.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AlmanacData {

    /**
     * The three sections are assigned once, in the constructor, and every getter reads from one of
     * them.
     */
    public JSONObject yearObject;
    public JSONObject monthObject;
    public JSONObject dayObject;

    /**
     * Throws JSONException when content is not valid JSON or when any of the three section keys is
     * missing or not an object, so a successfully built instance always has all three sections
     * non-null.
     */
    public AlmanacData(String content) throws JSONException {
        JSONObject jsonObject = new JSONObject(content);
        yearObject = jsonObject.getJSONObject("年份");
        monthObject = jsonObject.getJSONObject("月份");
        dayObject = jsonObject.getJSONObject("日份");
    }

    // 财神
    public String getWealthGod() {
        return JsonUtil.getString(dayObject, "财神", "");
    }

    // 星宿
    public String getStarLodge() {
        return JsonUtil.getString(dayObject, "星宿", "");
    }

    //公历日
    public String getSolarDay() {
        return JsonUtil.getString(dayObject, "公历日", "");
    }

    // 日柱纳音 纳音
    public String getDayPillarNayin() {
        return JsonUtil.getString(dayObject, "四柱_日柱_纳音", "");
    }

    public String getHappinessGod() {
        return JsonUtil.getString(dayObject, "福神", "");
    }

    // 日柱 干支
    public String getDayPillar() {
        return JsonUtil.getString(dayObject, "四柱_日柱", "");
    }

    /**
     * Reads from the month section, unlike the day pillar above, which reads from the day section.
     */
    public String getMonthPillar() {
        return JsonUtil.getString(monthObject, "四柱_月柱", "");
    }

    public String getLuckType() {
        return JsonUtil.getString(dayObject, "今日卦象_类型", "");
    }

    // 卦辞按"，"拆分，前两句后换行，最后一句以"。"结尾
    public String getSuitableAndAvoid() {
        // The text is split on the full-width comma, each piece is rejoined with that comma, and
        // the final piece ends with a full-width full stop; a line break goes after the second
        // piece only. For example "a，b，c，d" becomes "a，b，\nc，d。", "a，b" becomes "a，b。\n" and "a"
        // becomes "a。".
        String content = JsonUtil.getString(dayObject, "今日卦象_卦辞", "");
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        // String.split drops trailing empty pieces, so text ending in a comma loses that empty
        // segment before the loop runs.
        String[] split = content.split("，");
        StringBuilder append = new StringBuilder();
        boolean isInsert = true;
        int position = 0;
        for (int i = 0; i < split.length; i++) {
            position++;
            append.append(split[i]);
            if (i == split.length - 1) {
                append.append("。");
            } else {
                append.append("，");
            }
            // isInsert is cleared after the first break, so a six-piece text still gets only one
            // line break, placed after the second piece.
            if (position == 2 && isInsert) {
                append.append("\n");
                position = 0;
                isInsert = false;
            }
        }
        for (String s : split) {
        }
        return append.toString();
    }

    public String getDayTaboo() {
        return JsonUtil.getString(dayObject, "日份_忌", "");
    }

    public String getLunarDay() {
        return JsonUtil.getString(dayObject, "农历日", "");
    }

    public String getLunarMonth() {
        return JsonUtil.getString(monthObject, "农历月", "");
    }

    /**
     * The lunar year, solar year and zodiac are the only getters that read from the year section.
     */
    public String getLunarYear() {
        return JsonUtil.getString(yearObject, "农历年", "");
    }

    public String getSolarMonth() {
        return JsonUtil.getString(monthObject, "公历月", "");
    }

    public String getMoonPhaseName() {
        return JsonUtil.getString(dayObject, "月相名", "");
    }

    // 六耀
    public String getLiuLao() {
        return JsonUtil.getString(dayObject, "六耀", "");
    }

    public String getJoyGod() {
        return JsonUtil.getString(dayObject, "喜神", "");
    }

    public String getYangNobleGod() {
        return JsonUtil.getString(dayObject, "阳贵神", "");
    }

    public String getSolarYear() {
        return JsonUtil.getString(yearObject, "公历年", "");
    }

    public String getDaySuitable() {
        return JsonUtil.getString(dayObject, "日份_宜", "");
    }

    // 属相
    public String getZodiac() {
        return JsonUtil.getString(yearObject, "属相", "");
    }
}
