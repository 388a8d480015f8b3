/*
 * Groups the item shapes of one reply: HotsBean and FreeBean are read-only course entries, and
 * ModulesBean.ChaptersBean is a chapter entry that also implements Parcelable. Because of that, a
 * chapter can be written to an Android Parcel and rebuilt from it, for example to pass it between
 * components. SubjectData and ModulesBean declare no fields, so they only namespace the nested
 * classes. Prices and video counts are strings, while buyers, have_buy and islearning are ints.
 */
package com.valrira.primaryhpc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Data of GET mobile/index/mult_data: hot courses, free videos and course modules with their
 * chapters.
 */
public class SubjectData {

    /**
     * A read-only hot-course entry. It has no setters and is not Parcelable, so it cannot be put
     * in a Parcel the way ModulesBean.ChaptersBean can.
     */
    public static class HotsBean {
        private String id;
        private String sid;
        private String title;
        private String img;
        private String pic_url;
        private String pl_id;
        /**
         * free is a boolean, while islearning and have_buy are ints. Each flag must be tested in
         * its own type.
         */
        private boolean free;
        private int islearning;
        private int buyers;
        private int have_buy;
        private String videos;
        private String total_videos;
        private String price;
        private String yprice;

        public String getId() {
            return id;
        }

        public String getSid() {
            return sid;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getPl_id() {
            return pl_id;
        }

        public boolean isFree() {
            return free;
        }

        public int getIslearning() {
            return islearning;
        }

        public int getBuyers() {
            return buyers;
        }

        public int getHave_buy() {
            return have_buy;
        }

        public String getVideos() {
            return videos;
        }

        public String getTotal_videos() {
            return total_videos;
        }

        public String getPrice() {
            return price;
        }

        public String getYprice() {
            return yprice;
        }
    }

    /**
     * Carries a subset of HotsBean's fields under the same names, but it is a separate type. Code
     * written for one cannot take the other.
     */
    public static class FreeBean {
        private String id;
        private String title;
        private String img;
        private String pl_id;
        private int islearning;
        private int have_buy;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getPl_id() {
            return pl_id;
        }

        public int getIslearning() {
            return islearning;
        }

        public int getHave_buy() {
            return have_buy;
        }
    }

    /**
     * Declares no fields of its own and only namespaces ChaptersBean.
     */
    public static class ModulesBean {

        /**
         * The only Parcelable type here. Its parcel constructor and writeToParcel must list the
         * same ten fields in the same order.
         */
        public static class ChaptersBean implements Parcelable {
            private String id;
            private String sid;
            private String title;
            private String pic_url;
            private String videos;
            private String total_videos;
            private int have_buy;
            private int buyers;
            private String price;
            private String yprice;

            /**
             * A no-argument constructor, kept alongside the Parcel constructor so the bean can
             * also be created empty.
             */
            public ChaptersBean() {
            }

            /**
             * Reads in exactly the order writeToParcel writes: six strings, two ints, then two
             * strings. If, say, have_buy were read before total_videos, every later value would
             * shift by one slot and come back wrong. Any field added must go into both methods at
             * the same position.
             */
            protected ChaptersBean(Parcel in) {
                id = in.readString();
                sid = in.readString();
                title = in.readString();
                pic_url = in.readString();
                videos = in.readString();
                total_videos = in.readString();
                have_buy = in.readInt();
                buyers = in.readInt();
                price = in.readString();
                yprice = in.readString();
            }

            /**
             * Android finds this by its exact name, CREATOR, as a public static final field.
             * Renaming it or making it non-static stops the class from being read back out of a
             * Parcel.
             */
            public static final Creator<ChaptersBean> CREATOR = new Creator<ChaptersBean>() {
                @Override
                public ChaptersBean createFromParcel(Parcel in) {
                    return new ChaptersBean(in);
                }

                @Override
                public ChaptersBean[] newArray(int size) {
                    return new ChaptersBean[size];
                }
            };

            public String getId() {
                return id;
            }

            public String getSid() {
                return sid;
            }

            public String getTitle() {
                return title;
            }

            public String getPic_url() {
                return pic_url;
            }

            public String getVideos() {
                return videos;
            }

            public String getTotal_videos() {
                return total_videos;
            }

            public int getHave_buy() {
                return have_buy;
            }

            public int getBuyers() {
                return buyers;
            }

            public String getPrice() {
                return price;
            }

            public String getYprice() {
                return yprice;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(sid);
                dest.writeString(title);
                dest.writeString(pic_url);
                dest.writeString(videos);
                dest.writeString(total_videos);
                dest.writeInt(have_buy);
                dest.writeInt(buyers);
                dest.writeString(price);
                dest.writeString(yprice);
            }
        }
    }
}
