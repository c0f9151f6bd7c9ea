/*
 * Gson target for the remote config JSON: data holds a list of splash entries (image, link, app
 * package) and a list of extra columns (name, url, index). Fields are filled by reflection from
 * matching JSON keys. Any key absent from the JSON leaves its field null, or 0 for index. toString
 * writes the object back to JSON with the shared Gson.
 */
package com.calronix.achilles.dataBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import util.GsonProvider;

/** The remote config: splash entries and extra columns. */
public class SplashData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        return GsonProvider.getGson().toJson(this);
    }

    public static class DataBean {
        private List<SplashdataBean> splashdata;
        private List<ColumndataBean> columndata;

        public List<SplashdataBean> getSplashdata() {
            return splashdata;
        }

        public List<ColumndataBean> getColumndata() {
            return columndata;
        }

        public static class SplashdataBean {
            private String img;
            private String url;
            /**
             * "package" is a Java keyword, so the JSON key is mapped onto packageX.
             */
            @SerializedName("package")
            private String packageX;

            public String getImg() {
                return img;
            }

            public String getUrl() {
                return url;
            }

            public String getPackageX() {
                return packageX;
            }
        }

        public static class ColumndataBean {
            private String name;
            private String url;
            private int index;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public int getIndex() {
                return index;
            }
        }
    }
}
