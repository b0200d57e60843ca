package unnamed;

public final class ResumeContinuation extends BaseContinuation {
   public final SuspendableOwner host;
   public int stateFlags;
   public long savedValue;
   public Object result;
   public oa3 context;

   public ResumeContinuation(SuspendableOwner host, BaseContinuation completion) {
      super(completion);
      this.host = host;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // set the sign bit of the state flags before re-entering the owner
      this.stateFlags |= Integer.MIN_VALUE;
      return this.host.execute(this);
   }
}
