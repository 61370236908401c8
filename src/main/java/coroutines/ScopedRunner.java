package coroutines;

public final class ScopedRunner implements Runner {
	public final c2.h_2 scope;

	public ScopedRunner(c2.h_2 function) {
		this.scope = function;
	}

	@Override
	public final Object run(Action action, qb.d_2 continuation) {
		gc.d_2 ref = new gc.d_2();
		ref.b = lc.j.a;
		ForwardingAction collector = new ForwardingAction(this, ref, action);
		Object result = this.scope.a(collector, continuation);
		return result == rb.a_2.COROUTINE_SUSPENDED ? result : mb.i.a;
	}
}
