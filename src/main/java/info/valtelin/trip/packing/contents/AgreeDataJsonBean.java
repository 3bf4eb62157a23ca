/*
 * Carries the server's policy and terms version numbers and a tutorial URI, each as a plain getter
 * and setter pair. Being Serializable, it can go through Java serialization whole.
 */
package info.valtelin.trip.packing.contents;

import androidx.databinding.BaseObservable;

import java.io.Serializable;

public class AgreeDataJsonBean extends BaseObservable implements Serializable {
    private int serverPolicyVersion;
    private int serverTermVersion;
    /**
     * Kept as a string, not parsed into a URI object.
     */
    private String tutorialUri;

    public int getServerPolicyVersion() {
        return serverPolicyVersion;
    }

    public int getServerTermVersion() {
        return serverTermVersion;
    }

    public String getTutorialUri() {
        return tutorialUri;
    }

    public void setServerPolicyVersion(int serverPolicyVersion) {
        this.serverPolicyVersion = serverPolicyVersion;
    }

    public void setServerTermVersion(int serverTermVersion) {
        this.serverTermVersion = serverTermVersion;
    }

    public void setTutorialUri(String tutorialUri) {
        this.tutorialUri = tutorialUri;
    }
}
