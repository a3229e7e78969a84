// Stand-in (stubs/): the topic part of Firebase messaging that MainActivity inlines. See the class comment.
package push;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.regex.Pattern;

/**
 * STAND-IN for the topic part of Firebase messaging that MainActivity.initAppSession inlines
 * (subscribe to "news"): the singleton, the topic-name pattern and the instance id it queues the
 * subscription on (see FirebaseInstanceId, also a stand-in).
 */
public class TopicManager {
    public static TopicManager instance;
    public static final Pattern topicPattern = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");

    public final FirebaseInstanceId instanceId;

    public TopicManager(FirebaseInstanceId instanceId) {
        this.instanceId = instanceId;
    }
}
