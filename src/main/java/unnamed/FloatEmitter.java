/*
 * Suspend-style function of three arguments whose second argument is a Number. Each invoke makes a
 * fresh instance that holds that number as a float. That instance then passes the value, boxed, to
 * the wrapped function.
 */
package unnamed;

public final class FloatEmitter extends a65 implements ContentRenderer {
    public float value;
    public final tv1 flow;

    public FloatEmitter(tv1 function, io0 continuation) {
        super(3, continuation);
        this.flow = function;
    }

    @Override // unnamed.ContentRenderer
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        float floatValue = ((Number) obj2).floatValue();
        // Using a new instance per call keeps this instance's value untouched, so it can be
        // invoked repeatedly.
        FloatEmitter collect = new FloatEmitter(this.flow, (io0) obj3);
        collect.value = floatValue;
        bn5 unit = bn5.a;
        collect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // hn7.P receives the resume argument before the wrapped function is called.
        hn7.P(obj);
        this.flow.invoke(new Float(this.value));
        return bn5.a;
    }
}
