package com.syvania.hlw2019.entity;

import java.util.List;

/**
 * Answer of user-albums-list and member-albums-list.
 */
public class UserAlbumsBean {

    /**
     * Never null.
     */
    private List<AlbumsListBean> albums_list;

    public List<AlbumsListBean> getAlbums_list() {
        return albums_list;
    }

    public static class AlbumsListBean {

        private String file_id;
        /**
         * A bare image file name or a full URL; ImageUtils adds the host to bare names.
         */
        private String file_name;
        /**
         * Selection for deleting; client state, not server data.
         */
        private transient boolean checked;

        public String getFile_id() {
            return file_id;
        }

        public String getFile_name() {
            return file_name;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
