// Stand-in for an outside media library's elementary stream info: type, language, descriptors.
package J0;

import java.util.List;

public final class o_2 {
    public final int streamType, audioType;
    public final String language;
    public final List<?> infos;
    public final byte[] descriptorBytes;

    public o_2(int streamType, String language, int audioType, List<?> infos, byte[] descriptorBytes) {
        this.streamType = streamType;
        this.language = language;
        this.audioType = audioType;
        this.infos = infos;
        this.descriptorBytes = descriptorBytes;
    }

    public String c() {
        return streamType + "/" + (language == null ? "und" : language) + "/" + audioType;
    }
}
