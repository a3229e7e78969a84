/*
 * Wraps one delegate object whose runtime type is chosen by the constructor, and most methods cast
 * it to the single type they need, so a method works only on an instance built around a matching
 * delegate and otherwise fails with ClassCastException. Over a ReedSolomonField, correctErrors
 * computes syndromes, passes them to runEuclidean for the error locator and evaluator, then uses
 * findErrorLocations and computeErrorValues to patch the received words in place. The Strict
 * methods and computeValues repeat those steps over a ModulusField and report failure with
 * ChecksumException. Other constructors wrap an AppMeasurementContext for forwarding getters, a
 * SharedPreferences for readFlag, a FragmentController, a TaskHolder, a ResolverHolder or a task
 * consumer.
 */
package android.arch.lifecycle;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentController;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import analytics.AnalyticsComponent;
import app.analytics.AnalyticsConnection;
import app.analytics.AnalyticsCore;
import app.analytics.AppContext;
import app.analytics.AppIdentity;
import app.analytics.AppMeasurementContext;
import analytics.AppSettings;
import app.analytics.BundleUtils;
import analytics.ConfigChecker;
import analytics.ContentResolverUtils;
import app.analytics.EngagementTracker;
import app.analytics.EventDatabase;
import app.analytics.EventDispatcher;
import app.analytics.LogUtils;
import analytics.PatrolDialogClickListener;
import analytics.ResolverHolder;
import app.analytics.ResponseCallback;
import app.analytics.ResultSink;
import app.analytics.MeasurementContext;
import app.analytics.ValueSupplier;

import clock.TimeSource;
import com.google.zxing.ChecksumException;
import common.CompanyLoginKey;
import flags.FlagState;
import modulus.ModulusField;
import poly.GenericPoly;
import reedsolomon.DecodeException;
import reedsolomon.ReedSolomonField;
import app.layout.ViewUtils;

import app.tasks.Task;
import app.tasks.TaskException;
import tasks.TaskHolder;
import tasks.TaskUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import ipc.ImageClearTouchListener;
import ipc.IpcCallback;

public class h_2 implements MeasurementContext, ResponseCallback, ValueSupplier, IpcCallback {
    // Wrapped object; its type depends on the constructor used.
    public Object delegate;

    /**
     * Any value other than 11 gives an empty HashMap delegate. The value 11 gives the shared
     * ModulusField instance that the Strict methods and computeValues cast to.
     */
    public h_2(int i) {
        if (i != 11) {
            this.delegate = new HashMap<>();
        } else {
            this.delegate = ModulusField.instance;
        }
    }

    /**
     * Passes the database through AppMeasurementContext.ensureInitialized before returning it.
     * getEngagementTracker follows the same pattern, while getConfigChecker returns its field
     * without that check.
     */
    public EventDatabase getEventDatabase() {
        AppMeasurementContext measurementContext = (AppMeasurementContext) this.delegate;
        AppMeasurementContext.ensureInitialized(measurementContext.eventDatabase);
        return measurementContext.eventDatabase;
    }

    public EngagementTracker getEngagementTracker() {
        AppMeasurementContext measurementContext = (AppMeasurementContext) this.delegate;
        AppMeasurementContext.ensureInitialized(measurementContext.engagementTracker);
        return measurementContext.engagementTracker;
    }

    public ConfigChecker getConfigChecker() {
        return ((AppMeasurementContext) this.delegate).configChecker;
    }

    @Override
    public Object get() {
        ResolverHolder resolverHolder = (ResolverHolder) this.delegate;
        Objects.requireNonNull(resolverHolder);
        return ContentResolverUtils.load(ResolverHolder.appContext.getContentResolver(), resolverHolder.uri);
    }

    @Override
    public String awaitResult() throws IOException {
        TaskHolder taskHolder = (TaskHolder) this.delegate;
        try {
            return (String) TaskUtils.await(taskHolder.task);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof IOException) {
                throw ((IOException) cause);
            } else if (cause instanceof RuntimeException) {
                throw ((RuntimeException) cause);
            } else {
                throw new IOException(cause);
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    @Override
    public Context getContext() {
        return ((AppMeasurementContext) this.delegate).context;
    }

    @Override
    public TimeSource getTimeSource() {
        return ((AppMeasurementContext) this.delegate).timeSource;
    }

    /**
     * Coefficient arrays run from highest degree down, as the shift in runEuclidean shows, so
     * received[0] is the highest-degree term. If every syndrome is zero, received is left
     * untouched.
     */
    public void correctErrors(int[] received, int twoS) throws DecodeException {
        GenericPoly receivedPoly = new GenericPoly((ReedSolomonField) this.delegate, received);
        int[] syndromeCoefficients = new int[twoS];
        boolean noError = true;
        // Evaluates the received polynomial at alpha^(generatorBase+i). Results are stored in
        // reverse order, so the syndrome for i=0 lands in the last slot, which is the constant
        // term.
        for (int i = 0; i < twoS; i++) {
            ReedSolomonField field = (ReedSolomonField) this.delegate;
            int exponent = field.generatorBase + i;
            int syndrome = receivedPoly.evaluateAt(field.expTable[exponent]);
            syndromeCoefficients[(twoS - 1) - i] = syndrome;
            if (syndrome != 0) {
                noError = false;
            }
        }
        if (!noError) {
            // Extended Euclid on x^twoS and the syndrome polynomial; the returned pair is the
            // error locator sigma followed by the evaluator omega.
            GenericPoly[] sigmaOmega = runEuclidean(((ReedSolomonField) this.delegate).buildMonomial(twoS, 1), new GenericPoly((ReedSolomonField) this.delegate, syndromeCoefficients), twoS);
            GenericPoly sigma = sigmaOmega[0];
            GenericPoly omega = sigmaOmega[1];
            int[] errorLocations = findErrorLocations(sigma);
            int[] errorMagnitudes = computeErrorValues(omega, errorLocations);
            for (int i = 0; i < errorLocations.length; i++) {
                int errorLocation = errorLocations[i];
                // the logarithm of zero is undefined
                if (errorLocation == 0) {
                    throw new IllegalArgumentException();
                }
                // The logarithm gives the power of alpha counted from the last word. With 10 words
                // and log 3, word 6 is XORed with its magnitude, since subtraction in this binary
                // field is XOR. A negative index means the location lies beyond the received data.
                int position = (received.length - 1) - ((ReedSolomonField) this.delegate).logTable[errorLocation];
                if (position >= 0) {
                    received[position] = received[position] ^ errorMagnitudes[i];
                } else {
                    throw new DecodeException("Bad error location");
                }
            }
        }
    }

    /**
     * A degree-one locator 1 + c*x has root 1/c, whose inverse is c, so the location is read
     * straight from the x coefficient; for 1 + 5x that is 5. This relies on runEuclidean scaling
     * the constant term to 1. Otherwise each nonzero element i is tried in turn, each root
     * contributes inverse(i), and the search stops once degree-many roots are found. Finding fewer
     * roots than the degree means the errors cannot be located.
     */
    public int[] findErrorLocations(GenericPoly errorLocator) throws DecodeException {
        int numErrors = errorLocator.getDegree();
        if (numErrors == 1) {
            return new int[]{errorLocator.getCoefficient(1)};
        }
        int[] result = new int[numErrors];
        int found = 0;
        for (int i = 1; i < ((ReedSolomonField) this.delegate).size && found < numErrors; i++) {
            if (errorLocator.evaluateAt(i) == 0) {
                result[found] = ((ReedSolomonField) this.delegate).inverse(i);
                found++;
            }
        }
        if (found == numErrors) {
            return result;
        }
        throw new DecodeException("Error locator degree does not match number of roots");
    }

    /**
     * The same root search over the ModulusField, trying i from 1 through 928 with no degree-one
     * shortcut. A root count below the degree becomes a ChecksumException.
     */
    public int[] findErrorLocationsStrict(GenericPoly errorLocator) throws ChecksumException {
        int numErrors = errorLocator.getDegree();
        int[] result = new int[numErrors];
        int found = 0;
        int i = 1;
        while (true) {
            Objects.requireNonNull((ModulusField) this.delegate);
            if (i >= 929 || found >= numErrors) {
                break;
            }
            if (errorLocator.evaluateAt(i) == 0) {
                result[found] = ((ModulusField) this.delegate).inverse(i);
                found++;
            }
            i++;
        }
        if (found == numErrors) {
            return result;
        }
        throw ChecksumException.getChecksumInstance();
    }

    /**
     * Forney-style magnitudes: for location X_i, the denominator is the product over every other
     * location of (1 + X_j * X_i^-1), and the value is omega(X_i^-1) divided by that product. A
     * nonzero generatorBase adds one more factor of X_i^-1.
     */
    public int[] computeErrorValues(GenericPoly errorEvaluator, int[] errorLocations) {
        int length = errorLocations.length;
        int[] result = new int[length];
        for (int i = 0; i < length; i++) {
            int xiInverse = ((ReedSolomonField) this.delegate).inverse(errorLocations[i]);
            int denominator = 1;
            for (int j = 0; j < length; j++) {
                if (i != j) {
                    int term = ((ReedSolomonField) this.delegate).multiply(errorLocations[j], xiInverse);
                    // adds 1 to the term in the binary field
                    if ((term & 1) == 0) {
                        term |= 1;
                    } else {
                        term &= -2;
                    }
                    denominator = ((ReedSolomonField) this.delegate).multiply(denominator, term);
                }
            }
            result[i] = ((ReedSolomonField) this.delegate).multiply(errorEvaluator.evaluateAt(xiInverse), ((ReedSolomonField) this.delegate).inverse(denominator));
            ReedSolomonField field = (ReedSolomonField) this.delegate;
            if (field.generatorBase != 0) {
                result[i] = field.multiply(result[i], xiInverse);
            }
        }
        return result;
    }

    public FragmentManager getLayoutListener() {
        return ((FragmentController) this.delegate).getSupportFragmentManager();
    }

    /**
     * The input of higher degree becomes rLast. Each round divides rLast by rCurrent, keeps the
     * quotient q, updates t to q*t + tLast and swaps, stopping once rCurrent's degree falls below
     * limit/2. With limit 4, it stops when the remainder has degree 1 or less, leaving t as the
     * locator and rCurrent as the evaluator.
     */
    public GenericPoly[] runEuclidean(GenericPoly first, GenericPoly second, int limit) throws DecodeException {
        GenericPoly rLast;
        GenericPoly rCurrent;
        if (first.getDegree() < second.getDegree()) {
            rLast = second;
            rCurrent = first;
        } else {
            rLast = first;
            rCurrent = second;
        }
        ReedSolomonField reedSolomonField = (ReedSolomonField) this.delegate;
        GenericPoly tLast = reedSolomonField.zero;
        GenericPoly t = reedSolomonField.one;
        while (rCurrent.getDegree() >= limit / 2) {
            if (!rCurrent.isZero()) {
                GenericPoly q = ((ReedSolomonField) this.delegate).zero;
                int leadingCoefficient = rCurrent.getCoefficient(rCurrent.getDegree());
                int leadingInverse = ((ReedSolomonField) this.delegate).inverse(leadingCoefficient);
                // Long division: each pass cancels rLast's leading term by subtracting rCurrent
                // times scale*x^degreeDiff and adds that monomial to q. It ends when rLast drops
                // below rCurrent's degree or becomes zero.
                while (rLast.getDegree() >= rCurrent.getDegree() && !rLast.isZero()) {
                    int degreeDiff = rLast.getDegree() - rCurrent.getDegree();
                    int scale = ((ReedSolomonField) this.delegate).multiply(rLast.getCoefficient(rLast.getDegree()), leadingInverse);
                    q = q.addOrSubtract(((ReedSolomonField) this.delegate).buildMonomial(degreeDiff, scale));
                    // rCurrent multiplied by scale * x^degreeDiff
                    if (degreeDiff < 0) {
                        throw new IllegalArgumentException();
                    }
                    GenericPoly shifted;
                    if (scale == 0) {
                        shifted = ((ReedSolomonField) rCurrent.field).zero;
                    } else {
                        // Leaving degreeDiff zero slots after the scaled coefficients multiplies
                        // by x^degreeDiff, because arrays run from highest degree down.
                        int length = ((int[]) rCurrent.coefficients).length;
                        int[] product = new int[degreeDiff + length];
                        for (int i = 0; i < length; i++) {
                            product[i] = ((ReedSolomonField) rCurrent.field).multiply(((int[]) rCurrent.coefficients)[i], scale);
                        }
                        shifted = new GenericPoly((ReedSolomonField) rCurrent.field, product);
                    }
                    rLast = rLast.addOrSubtract(shifted);
                }
                // q multiplied by t
                if (!((ReedSolomonField) q.field).equals((ReedSolomonField) t.field)) {
                    throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
                }
                GenericPoly qTimesT;
                if (!q.isZero() && !t.isZero()) {
                    int[] qCoefficients = (int[]) q.coefficients;
                    int qLength = qCoefficients.length;
                    int[] tCoefficients = (int[]) t.coefficients;
                    int tLength = tCoefficients.length;
                    // Schoolbook product with XOR accumulation, which is addition in this binary
                    // field; lengths 3 and 2 give 4 coefficients, which is degree 3.
                    int[] product = new int[qLength + tLength - 1];
                    for (int i = 0; i < qLength; i++) {
                        int qCoefficient = qCoefficients[i];
                        for (int j = 0; j < tLength; j++) {
                            product[i + j] ^= ((ReedSolomonField) q.field).multiply(qCoefficient, tCoefficients[j]);
                        }
                    }
                    qTimesT = new GenericPoly((ReedSolomonField) q.field, product);
                } else {
                    qTimesT = ((ReedSolomonField) q.field).zero;
                }
                // Addition and subtraction coincide in this field, so q*t + tLast equals tLast -
                // q*t.
                GenericPoly newT = qTimesT.addOrSubtract(tLast);
                // Division must leave a remainder of lower degree; that remainder becomes rCurrent
                // and the old divisor becomes rLast.
                if (rLast.getDegree() < rCurrent.getDegree()) {
                    GenericPoly remainder = rLast;
                    rLast = rCurrent;
                    rCurrent = remainder;
                    tLast = t;
                    t = newT;
                } else {
                    throw new IllegalStateException("Division algorithm failed to reduce polynomial?");
                }
            } else {
                // A zero remainder while the loop still needs degree at least limit/2 means the
                // syndromes cannot yield a valid locator.
                throw new DecodeException("r_{i-1} was zero");
            }
        }
        // Dividing both results by t(0) makes the locator's constant term 1, which the degree-one
        // shortcut in findErrorLocations depends on. A zero constant term cannot be normalized.
        int sigmaTildeAtZero = t.getCoefficient(0);
        if (sigmaTildeAtZero != 0) {
            int inverse = ((ReedSolomonField) this.delegate).inverse(sigmaTildeAtZero);
            return new GenericPoly[]{t.multiplyScalar(inverse), rCurrent.multiplyScalar(inverse)};
        }
        throw new DecodeException("sigmaTilde(0) was zero");
    }

    /**
     * The same algorithm over the ModulusField, where addition and subtraction differ, so the
     * remainder uses subtract and t uses an explicit sign. There is no degree check after the
     * division, and every failure is a ChecksumException.
     */
    public GenericPoly[] runEuclideanStrict(GenericPoly first, GenericPoly second, int limit) throws ChecksumException {
        GenericPoly rCurrent;
        GenericPoly rLast;
        if (first.getDegree() < second.getDegree()) {
            rLast = second;
            rCurrent = first;
        } else {
            rLast = first;
            rCurrent = second;
        }
        ModulusField modulusField = (ModulusField) this.delegate;
        GenericPoly tLast = modulusField.zero;
        GenericPoly t = modulusField.one;
        while (rCurrent.getDegree() >= limit / 2) {
            if (!rCurrent.isZero()) {
                GenericPoly q = ((ModulusField) this.delegate).zero;
                int leadingCoefficient = rCurrent.getCoefficient(rCurrent.getDegree());
                int leadingInverse = ((ModulusField) this.delegate).inverse(leadingCoefficient);
                while (rLast.getDegree() >= rCurrent.getDegree() && !rLast.isZero()) {
                    int degreeDiff = rLast.getDegree() - rCurrent.getDegree();
                    int scale = ((ModulusField) this.delegate).multiply(rLast.getCoefficient(rLast.getDegree()), leadingInverse);
                    q = q.add(((ModulusField) this.delegate).buildMonomial(degreeDiff, scale));
                    // rCurrent multiplied by scale * x^degreeDiff
                    if (degreeDiff < 0) {
                        throw new IllegalArgumentException();
                    }
                    GenericPoly shifted;
                    if (scale == 0) {
                        shifted = ((ModulusField) rCurrent.field).zero;
                    } else {
                        int length = ((int[]) rCurrent.coefficients).length;
                        int[] product = new int[degreeDiff + length];
                        for (int i = 0; i < length; i++) {
                            product[i] = ((ModulusField) rCurrent.field).multiply(((int[]) rCurrent.coefficients)[i], scale);
                        }
                        shifted = new GenericPoly((ModulusField) rCurrent.field, product);
                    }
                    rLast = rLast.subtract(shifted);
                }
                // Computes tLast - q*t; for example, q*t = 5x and tLast = 1 give 1 - 5x.
                GenericPoly newT = q.multiply(t).subtract(tLast).negative();
                GenericPoly remainder = rLast;
                rLast = rCurrent;
                rCurrent = remainder;
                tLast = t;
                t = newT;
            } else {
                throw ChecksumException.getChecksumInstance();
            }
        }
        int sigmaTildeAtZero = t.getCoefficient(0);
        if (sigmaTildeAtZero != 0) {
            int inverse = ((ModulusField) this.delegate).inverse(sigmaTildeAtZero);
            return new GenericPoly[]{t.multiplyModulus(inverse), rCurrent.multiplyModulus(inverse)};
        }
        throw ChecksumException.getChecksumInstance();
    }

    /**
     * Reads the outcome under the task's lock after CompanyLoginKey.checkState on the complete
     * flag. A canceled task raises CancellationException, an IOException failure is rethrown as
     * itself, and any other failure is wrapped in TaskException. Only a successful result, cast to
     * Bundle, reaches the delegate. The catch hands every throwable, checked or not, back out
     * unchanged through sneakyThrow.
     */
    public Object unwrapTask(Task pendingTask) {
        try {
            Task completedTask = pendingTask;
            Object result;
            synchronized (completedTask.lock) {
                CompanyLoginKey.checkState(completedTask.complete, "Task is not yet complete");
                if (completedTask.canceled) {
                    throw new CancellationException("Task is already canceled.");
                } else if (!IOException.class.isInstance(completedTask.exception)) {
                    Throwable failure = completedTask.exception;
                    if (failure == null) {
                        result = completedTask.result;
                    } else {
                        throw new TaskException(completedTask.exception);
                    }
                } else {
                    throw ((Throwable) IOException.class.cast(completedTask.exception));
                }
            }
            // Called after the synchronized block, so the delegate never runs while holding the
            // task's lock.
            return ((ImageClearTouchListener) this.delegate).apply((Bundle) result);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Throws unconditionally, so every call through this instance fails.
     */
    public void fail() {
        throw new IllegalStateException("Unexpected call on client side");
    }

    /**
     * Checks thread identity against the ResultSink's networkThread. requireNonNull makes a
     * missing sink fail with NullPointerException rather than the state error.
     */
    public void checkNetworkThread() {
        ResultSink resultSink = ((AppMeasurementContext) this.delegate).getResultSink();
        Objects.requireNonNull(resultSink);
        if (Thread.currentThread() != resultSink.networkThread) {
            throw new IllegalStateException("Call expected from network thread");
        }
    }

    /**
     * Reads flags from another package's SharedPreferences. If that package is not installed,
     * delegate is null and readFlag returns false for every key. Any other throwable is logged and
     * also leaves delegate null, so this constructor does not throw.
     */
    public h_2(Context context) {
        Context packageContext;
        SharedPreferences sharedPreferences;
        try {
            boolean flagsEnabled = FlagState.enabled;
            try {
                packageContext = context.createPackageContext("com.google.android.gms", 3);
            } catch (PackageManager.NameNotFoundException e) {
                packageContext = null;
            }
            if (packageContext == null) {
                sharedPreferences = null;
            } else {
                sharedPreferences = packageContext.getSharedPreferences("google_ads_flags", 0);
            }
            this.delegate = sharedPreferences;
        } catch (Throwable th) {
            Log.w("GmscoreFlag", "Error while getting SharedPreferences ", th);
            this.delegate = null;
        }
    }

    /**
     * Rejecting null here lets the AppMeasurementContext accessors cast without their own null
     * checks.
     */
    public h_2(AppMeasurementContext appMeasurementContext) {
        Objects.requireNonNull(appMeasurementContext, "null reference");
        this.delegate = appMeasurementContext;
    }

    public h_2(Object obj, ViewUtils viewHelper) {
        this.delegate = obj;
    }

    public h_2(Field field) {
        this.delegate = field;
    }

    /**
     * Unlike the Field and (Object, ViewUtils) constructors, this one refuses a null delegate.
     */
    public h_2(Object obj) {
        if (obj != null) {
            this.delegate = obj;
            return;
        }
        throw new IllegalArgumentException("Wrapped Object can not be null.");
    }

    /**
     * The getters from here on each need an AppMeasurementContext delegate and forward the call
     * without adding anything.
     */
    public AnalyticsCore getAnalyticsCore() {
        return ((AppMeasurementContext) this.delegate).getAnalyticsCore();
    }

    public AppIdentity getAppIdentity() {
        return ((AppMeasurementContext) this.delegate).getAppIdentity();
    }

    public AnalyticsConnection getAnalyticsConnection() {
        return ((AppMeasurementContext) this.delegate).getAnalyticsConnection();
    }

    public BundleUtils getBundleUtils() {
        return ((AppMeasurementContext) this.delegate).getBundleUtils();
    }

    public AnalyticsComponent getAnalyticsComponent() {
        return ((AppMeasurementContext) this.delegate).getAnalyticsComponent();
    }

    public PatrolDialogClickListener getPatrolDialogClickListener() {
        return ((AppMeasurementContext) this.delegate).getPatrolDialogClickListener();
    }

    public AppSettings getAppSettings() {
        return ((AppMeasurementContext) this.delegate).getAppSettings();
    }

    /**
     * Forwards every argument unchanged, so the delegate must be an AppContext.
     */
    @Override
    public void onResponse(String key, int code, Throwable error, byte[] data, Map map) {
        ((AppContext) this.delegate).handleResponse(key, code, error, data, map);
    }

    @Override
    public ResultSink getRepository() {
        return ((AppMeasurementContext) this.delegate).getResultSink();
    }

    @Override
    public LogUtils getLogger() {
        return ((AppMeasurementContext) this.delegate).getLogUtils();
    }

    /**
     * Reports whether the support FragmentManager has already saved its state. After that point
     * the fragment library rejects back-stack changes such as the popBackStack in clearFragment.
     */
    public boolean isEnabled() {
        return ((FragmentController) this.delegate).getSupportFragmentManager().isStateSaved();
    }

    /**
     * Magnitude for each location over the ModulusField is -omega(X^-1) divided by sigma'(X^-1).
     * The derivative multiplies the coefficient of x^i by the integer i and drops the constant
     * term, so sigma = 1 + 3x + 2x^2 gives sigma' = 3 + 4x.
     */
    public int[] computeValues(GenericPoly evaluator, GenericPoly locator, int[] errorLocations) {
        int degree = locator.getDegree();
        int[] derivativeCoefficients = new int[degree];
        for (int i = 1; i <= degree; i++) {
            derivativeCoefficients[degree - i] = ((ModulusField) this.delegate).multiply(i, locator.getCoefficient(i));
        }
        // formal derivative of the locator
        GenericPoly derivative = new GenericPoly((ModulusField) this.delegate, derivativeCoefficients);
        int length = errorLocations.length;
        int[] result = new int[length];
        for (int i = 0; i < length; i++) {
            int xiInverse = ((ModulusField) this.delegate).inverse(errorLocations[i]);
            int numerator = ((ModulusField) this.delegate).subtract(0, evaluator.evaluateAt(xiInverse));
            int denominator = ((ModulusField) this.delegate).inverse(derivative.evaluateAt(xiInverse));
            result[i] = ((ModulusField) this.delegate).multiply(numerator, denominator);
        }
        return result;
    }

    /**
     * Missing preferences, an absent key and any read error all give false; only the error case is
     * logged.
     */
    public boolean readFlag(String str) {
        try {
            SharedPreferences sharedPreferences = (SharedPreferences) this.delegate;
            if (sharedPreferences == null) {
                return false;
            }
            return sharedPreferences.getBoolean(str, false);
        } catch (Throwable th) {
            Log.w("GmscoreFlag", "Error while reading from SharedPreferences ", th);
            return false;
        }
    }

    public void clearFragment() {
        ((FragmentController) this.delegate).getSupportFragmentManager().popBackStack();
    }

    public void flush() {
        ((AppMeasurementContext) this.delegate).getResultSink().flush();
    }

    public EventDispatcher getEventDispatcher() {
        return ((AppMeasurementContext) this.delegate).getEventDispatcher();
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
