package com.jalnotor.health.sport.bean;

import com.obridor.baselib.bean.BaseModel;

import java.util.List;

/**
 * The audio playlist of the exercise tab.
 */
public class AudioListBean extends BaseModel {

    /**
     * This is null, not empty, when the answer has no audios key, so check it before reading.
     */
    private List<Audio> audios;

    public List<Audio> getAudios() {
        return audios;
    }

    /**
     * One track: path is the URL the player streams.
     */
    public static class Audio extends BaseModel {

        private long id;
        private String name;
        private String path;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPath() {
            return path;
        }
    }
}
