/*
 * Holds one parsed response made of five independent lists (ads, frees, hots, module and temais),
 * each a list of its own nested record type; the module records in turn hold lists of chapter
 * records. Apart from parcelling, the classes only store values: getters hand back the stored
 * reference and setters replace it, with no checks, copies or derived fields. Fields therefore
 * stay null, or 0 for ints, until something sets them. Only the innermost chapter record
 * implements Parcelable, so it is the one type here that can be written into a Parcel and rebuilt
 * from it, and its write and read methods must keep the same field order.
 */
package com.valrira.primaryhpc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The five lists share no state and each can be null or empty on its own, so code that reads one
 * list should check that list by itself rather than assume the others were filled too.
 */
public class MajiaIndexBean {
    private List<AdsBean> ads;
    private List<FreesBean> frees;
    private List<HotsBean> hots;
    /**
     * Stored under the field name module but reached through getModule2 and setModule2, so
     * anything that binds by field name sees "module" while anything that binds by accessor name
     * sees "module2".
     */
    private List<Module2Bean> module;
    private List<TemaisBean> temais;
    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the result changes this
     * bean; it is null until setAds runs.
     */
    public List<AdsBean> getAds() {
        return ads;
    }

    public List<FreesBean> getFrees() {
        return frees;
    }

    public List<HotsBean> getHots() {
        return hots;
    }

    /**
     * Reads the private field module; this accessor pair is the only way to reach that field from
     * outside the class.
     */
    public List<Module2Bean> getModule2() {
        return module;
    }

    public List<TemaisBean> getTemais() {
        return temais;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show
     * through getAds; passing null clears the field.
     */
    public void setAds(List<AdsBean> ads) {
        this.ads = ads;
    }

    public void setFrees(List<FreesBean> frees) {
        this.frees = frees;
    }

    public void setHots(List<HotsBean> hots) {
        this.hots = hots;
    }

    /**
     * Assigns to the field module, the same one getModule2 returns, even though the parameter is
     * named module2.
     */
    public void setModule2(List<Module2Bean> module2) {
        module = module2;
    }

    public void setTemais(List<TemaisBean> temais) {
        this.temais = temais;
    }

    /**
     * Flat record of one ad entry in which every field is text except create_time.
     */
    public static class AdsBean {
        private String id;
        private String sid;
        private String type;
        private String linkurl;
        private String content;
        private String img;
        /**
         * order is text, so sorting entries by it compares characters: "10" sorts before "9"
         * unless each value is parsed to a number first.
         */
        private String order;
        /**
         * Start and end times are kept as unparsed strings; nothing here checks their format or
         * that start comes before end.
         */
        private String start_time;
        private String end_time;
        private String title;
        private String status;
        private String update_time;
        /**
         * Typed Object, so it keeps whatever value is assigned with no conversion; callers must
         * check its runtime type before casting, since a cast to the wrong type throws
         * ClassCastException.
         */
        private Object create_time;
        private String user_device;

        public String getId() {
            return id;
        }

        public String getSid() {
            return sid;
        }

        public String getType() {
            return type;
        }

        public String getLinkurl() {
            return linkurl;
        }

        public String getContent() {
            return content;
        }

        public String getImg() {
            return img;
        }

        public String getOrder() {
            return order;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getTitle() {
            return title;
        }

        public String getStatus() {
            return status;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public Object getCreate_time() {
            return create_time;
        }

        public String getUser_device() {
            return user_device;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setLinkurl(String linkurl) {
            this.linkurl = linkurl;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        /**
         * Accepts any object, including null, and stores it unchanged.
         */
        public void setCreate_time(Object create_time) {
            this.create_time = create_time;
        }

        public void setUser_device(String user_device) {
            this.user_device = user_device;
        }
    }

    /**
     * Flat record of one free item; its int fields default to 0 when never set, so an unset
     * have_buy reads the same as an explicit 0.
     */
    public static class FreesBean {
        private String id;
        private String title;
        private String img;
        /**
         * duration and timelen are both kept as text; nothing here links the two or converts
         * either to a number.
         */
        private String duration;
        private int have_buy;
        private int favourable;
        private String timelen;
        private String pl_id;
        private String cid;
        /**
         * islearning is an int rather than a boolean, so any int value is stored and callers
         * decide which values count as true.
         */
        private int islearning;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getDuration() {
            return duration;
        }

        public int getHave_buy() {
            return have_buy;
        }

        public int getFavourable() {
            return favourable;
        }

        public String getTimelen() {
            return timelen;
        }

        public String getPl_id() {
            return pl_id;
        }

        public String getCid() {
            return cid;
        }

        public int getIslearning() {
            return islearning;
        }
        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setHave_buy(int have_buy) {
            this.have_buy = have_buy;
        }

        public void setFavourable(int favourable) {
            this.favourable = favourable;
        }

        public void setTimelen(String timelen) {
            this.timelen = timelen;
        }

        public void setPl_id(String pl_id) {
            this.pl_id = pl_id;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setIslearning(int islearning) {
            this.islearning = islearning;
        }
    }

    /**
     * Record of one hot item; it declares the same eighteen fields with the same types as
     * TemaisBean, but the two are distinct classes, so a list of one cannot be passed where a list
     * of the other is expected without copying each field across.
     */
    public static class HotsBean {
        private String id;
        private String sid;
        private String mid;
        private String title;
        private String pic_url;
        private String desc;
        private String img2;
        /**
         * The four price fields are strings, so arithmetic on them needs parsing first, for
         * example "9.90" parsed as a decimal; null or non-numeric text makes that parse throw.
         */
        private String price;
        private String yprice;
        private String mprice;
        private String y_mprice;
        private String videos;
        private String total_videos;
        /**
         * posts and buyers are ints here while videos and total_videos are text; ChaptersBean
         * keeps posts as a String instead, so copying between the two types needs a conversion.
         */
        private int posts;
        private int buyers;
        private String q_num;
        private String version;
        private int have_buy;

        public String getId() {
            return id;
        }

        public String getSid() {
            return sid;
        }

        public String getMid() {
            return mid;
        }

        public String getTitle() {
            return title;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getDesc() {
            return desc;
        }

        public String getImg2() {
            return img2;
        }

        public String getPrice() {
            return price;
        }

        public String getYprice() {
            return yprice;
        }

        public String getMprice() {
            return mprice;
        }

        public String getY_mprice() {
            return y_mprice;
        }

        public String getVideos() {
            return videos;
        }

        public String getTotal_videos() {
            return total_videos;
        }

        public int getPosts() {
            return posts;
        }

        public int getBuyers() {
            return buyers;
        }

        public String getQ_num() {
            return q_num;
        }

        public String getVersion() {
            return version;
        }

        public int getHave_buy() {
            return have_buy;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setImg2(String img2) {
            this.img2 = img2;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setYprice(String yprice) {
            this.yprice = yprice;
        }

        public void setMprice(String mprice) {
            this.mprice = mprice;
        }

        public void setY_mprice(String y_mprice) {
            this.y_mprice = y_mprice;
        }

        public void setVideos(String videos) {
            this.videos = videos;
        }

        public void setTotal_videos(String total_videos) {
            this.total_videos = total_videos;
        }

        public void setPosts(int posts) {
            this.posts = posts;
        }

        public void setBuyers(int buyers) {
            this.buyers = buyers;
        }

        public void setQ_num(String q_num) {
            this.q_num = q_num;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setHave_buy(int have_buy) {
            this.have_buy = have_buy;
        }
    }

    /**
     * Field for field the same shape as HotsBean; a change to one class is not picked up by the
     * other, so both need editing if the record shape changes.
     */
    public static class TemaisBean {
        private String id;
        private String sid;
        private String mid;
        private String title;
        private String pic_url;
        private String desc;
        private String img2;
        private String price;
        private String yprice;
        private String mprice;
        private String y_mprice;
        private String videos;
        private String total_videos;
        private int posts;
        private int buyers;
        private String q_num;
        private String version;
        private int have_buy;

        public String getId() {
            return id;
        }

        public String getSid() {
            return sid;
        }

        public String getMid() {
            return mid;
        }

        public String getTitle() {
            return title;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getDesc() {
            return desc;
        }

        public String getImg2() {
            return img2;
        }

        public String getPrice() {
            return price;
        }

        public String getYprice() {
            return yprice;
        }

        public String getMprice() {
            return mprice;
        }

        public String getY_mprice() {
            return y_mprice;
        }

        public String getVideos() {
            return videos;
        }

        public String getTotal_videos() {
            return total_videos;
        }

        public int getPosts() {
            return posts;
        }

        public int getBuyers() {
            return buyers;
        }

        public String getQ_num() {
            return q_num;
        }

        public String getVersion() {
            return version;
        }

        public int getHave_buy() {
            return have_buy;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setImg2(String img2) {
            this.img2 = img2;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setYprice(String yprice) {
            this.yprice = yprice;
        }

        public void setMprice(String mprice) {
            this.mprice = mprice;
        }

        public void setY_mprice(String y_mprice) {
            this.y_mprice = y_mprice;
        }

        public void setVideos(String videos) {
            this.videos = videos;
        }

        public void setTotal_videos(String total_videos) {
            this.total_videos = total_videos;
        }

        public void setPosts(int posts) {
            this.posts = posts;
        }

        public void setBuyers(int buyers) {
            this.buyers = buyers;
        }

        public void setQ_num(String q_num) {
            this.q_num = q_num;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setHave_buy(int have_buy) {
            this.have_buy = have_buy;
        }
    }
    /**
     * Groups chapter records under one id and name; chapters is null until set and is returned and
     * stored by reference, so edits made through getChapters change this module.
     */
    public static class Module2Bean {
        private String id;
        private String name;
        private List<ChaptersBean> chapters;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<ChaptersBean> getChapters() {
            return chapters;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setChapters(List<ChaptersBean> chapters) {
            this.chapters = chapters;
        }

        /**
         * The one Parcelable type in this file, so it is the record that can travel inside a
         * Parcel, Bundle or Intent extra; compared with HotsBean it adds cid and in_cart and keeps
         * posts as a String.
         */
        public static class ChaptersBean implements Parcelable {
            private String id;
            private String sid;
            private String pic_url;
            private String desc;
            private String img2;
            private String title;
            private String price;
            private String yprice;
            private String mprice;
            private String y_mprice;
            private String videos;
            private String total_videos;
            /**
             * posts is text here although HotsBean and TemaisBean keep it as an int; writeToParcel
             * and the Parcel constructor match this by using writeString and readString for it.
             */
            private String posts;
            private int buyers;
            private String q_num;
            private String version;
            private String mid;
            private String cid;
            /**
             * have_buy and in_cart are plain ints, so values other than the 1 and 0 noted beside
             * them are stored and parcelled unchanged.
             */
            private int have_buy;//已购：1 未购：0
            private int in_cart;//在购物车中：1 不存在：0

            public String getId() {
                return id;
            }

            public String getSid() {
                return sid;
            }

            public String getPic_url() {
                return pic_url;
            }

            public String getDesc() {
                return desc;
            }

            public String getImg2() {
                return img2;
            }

            public String getTitle() {
                return title;
            }

            public String getPrice() {
                return price;
            }

            public String getYprice() {
                return yprice;
            }

            public String getMprice() {
                return mprice;
            }

            public String getY_mprice() {
                return y_mprice;
            }

            public String getVideos() {
                return videos;
            }

            public String getTotal_videos() {
                return total_videos;
            }

            public String getPosts() {
                return posts;
            }

            public int getBuyers() {
                return buyers;
            }

            public String getQ_num() {
                return q_num;
            }

            public String getVersion() {
                return version;
            }

            public String getMid() {
                return mid;
            }

            public String getCid() {
                return cid;
            }

            public int getHave_buy() {
                return have_buy;
            }

            public int getIn_cart() {
                return in_cart;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setSid(String sid) {
                this.sid = sid;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setImg2(String img2) {
                this.img2 = img2;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setYprice(String yprice) {
                this.yprice = yprice;
            }

            public void setMprice(String mprice) {
                this.mprice = mprice;
            }

            public void setY_mprice(String y_mprice) {
                this.y_mprice = y_mprice;
            }

            public void setVideos(String videos) {
                this.videos = videos;
            }

            public void setTotal_videos(String total_videos) {
                this.total_videos = total_videos;
            }

            public void setPosts(String posts) {
                this.posts = posts;
            }

            public void setBuyers(int buyers) {
                this.buyers = buyers;
            }

            public void setQ_num(String q_num) {
                this.q_num = q_num;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public void setMid(String mid) {
                this.mid = mid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public void setHave_buy(int have_buy) {
                this.have_buy = have_buy;
            }

            public void setIn_cart(int in_cart) {
                this.in_cart = in_cart;
            }

            /**
             * Returns 0, meaning the flattened form carries no special objects such as file
             * descriptors, which fits because only strings and ints are written.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes 17 strings and 3 ints in a fixed order that the Parcel constructor reads back
             * one by one; a Parcel carries no field names, so the two lists must stay in step.
             * Adding a field to only one of them shifts every later read: an extra string written
             * after id would land in sid and push each following value one slot down. The flags
             * argument is not used.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Null strings may be written and come back as null when read.
                dest.writeString(this.id);
                dest.writeString(this.sid);
                dest.writeString(this.pic_url);
                dest.writeString(this.desc);
                dest.writeString(this.img2);
                dest.writeString(this.title);
                dest.writeString(this.price);
                dest.writeString(this.yprice);
                dest.writeString(this.mprice);
                dest.writeString(this.y_mprice);
                dest.writeString(this.videos);
                dest.writeString(this.total_videos);
                dest.writeString(this.posts);
                // buyers goes in as an int between posts and q_num, so the reader must call
                // readInt at exactly this position or every value from here on is misread.
                dest.writeInt(this.buyers);
                dest.writeString(this.q_num);
                dest.writeString(this.version);
                dest.writeString(this.mid);
                dest.writeString(this.cid);
                dest.writeInt(this.have_buy);
                dest.writeInt(this.in_cart);
            }

            /**
             * Needed explicitly because declaring the Parcel constructor removes Java's implicit
             * no-argument constructor; it leaves every field null or 0 for filling through
             * setters.
             */
            public ChaptersBean() {
            }

            /**
             * Rebuilds a chapter by reading values in the exact order writeToParcel wrote them;
             * each read advances the Parcel's position, so this must run on a Parcel positioned at
             * the start of one written chapter.
             */
            public ChaptersBean(Parcel in) {
                this.id = in.readString();
                this.sid = in.readString();
                this.pic_url = in.readString();
                this.desc = in.readString();
                this.img2 = in.readString();
                this.title = in.readString();
                this.price = in.readString();
                this.yprice = in.readString();
                this.mprice = in.readString();
                this.y_mprice = in.readString();
                this.videos = in.readString();
                this.total_videos = in.readString();
                this.posts = in.readString();
                this.buyers = in.readInt();
                this.q_num = in.readString();
                this.version = in.readString();
                this.mid = in.readString();
                this.cid = in.readString();
                this.have_buy = in.readInt();
                this.in_cart = in.readInt();
            }

            /**
             * Android looks up this public static field named CREATOR when unparcelling;
             * createFromParcel simply delegates to the Parcel constructor.
             */
            public static final Parcelable.Creator<ChaptersBean> CREATOR = new Parcelable.Creator<ChaptersBean>() {
                @Override
                public ChaptersBean createFromParcel(Parcel source) {
                    return new ChaptersBean(source);
                }

                @Override
                public ChaptersBean[] newArray(int size) {
                    return new ChaptersBean[size];
                }
            };
        }
    }
}
