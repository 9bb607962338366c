// Region table for the CityPicker replacement (written for this project): a small set of
// provinces, each with its cities and their districts.
package com.lljjcoder.citypickerview.widget;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds only six provinces; the library ships every province of China.
 */
class RegionData {

    // One province per line: province|city:district,district|city:...
    private static final String[] ROWS = {
            "北京市|北京市:东城区,西城区,朝阳区,海淀区,丰台区",
            "上海市|上海市:黄浦区,徐汇区,长宁区,浦东新区",
            "山东省|青岛市:市南区,市北区,李沧区,崂山区,黄岛区|济南市:历下区,市中区,槐荫区,天桥区|烟台市:芝罘区,福山区,莱山区",
            "广东省|广州市:越秀区,海珠区,天河区,白云区|深圳市:罗湖区,福田区,南山区,宝安区",
            "江苏省|南京市:玄武区,秦淮区,鼓楼区,建邺区|苏州市:姑苏区,虎丘区,吴中区",
            "浙江省|杭州市:上城区,西湖区,滨江区,萧山区|宁波市:海曙区,江北区,鄞州区",
    };

    /** province → city → districts, in table order */
    static final Map<String, Map<String, String[]>> REGIONS = new LinkedHashMap<>();

    static {
        for (String row : ROWS) {
            String[] parts = row.split("\\|");
            Map<String, String[]> cities = new LinkedHashMap<>();
            for (int i = 1; i < parts.length; i++) {
                String[] city = parts[i].split(":");
                cities.put(city[0], city[1].split(","));
            }
            REGIONS.put(parts[0], cities);
        }
    }
}
